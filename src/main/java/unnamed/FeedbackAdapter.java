/*
 * Backs the feedback conversation list. setItems normalises the incoming list. getView binds each
 * ReplyInfo into a row that can show the user's message, the reply, or both. Rows are recycled
 * through FeedbackViewHolder.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenravio.yule.R;

import java.util.ArrayList;
import java.util.List;

public class FeedbackAdapter extends BaseAdapter {

    /**
     * Raw list of ReplyInfo. After any setItems call it holds at least one element.
     */
    List items;

    public FeedbackAdapter(List paramList) {
        setItems(paramList);
    }

    /**
     * A null list becomes a new list. An empty list gets a single greeting entry with only
     * replayContent set, so the screen is never blank. The caller's own empty list receives that
     * entry.
     */
    public void setItems(List<ReplyInfo> paramList) {
        if (paramList == null) {
            paramList = new ArrayList<ReplyInfo>();
        }
        if (paramList.size() == 0) {
            ReplyInfo localReplyInfo = new ReplyInfo();
            localReplyInfo.replayContent = "感谢您跟圈圈小秘联系！您在使用过程中有任何问题或者建议，都可以向我反馈。";
            paramList.add(localReplyInfo);
        }
        items = paramList;

    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Returns the position itself rather than the ReplyInfo, so the data is reached only through
     * items.
     */
    @Override
    public Object getItem(int paramInt) {
        return paramInt;
    }

    @Override
    public long getItemId(int paramInt) {
        return paramInt;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int paramInt, View convertView, ViewGroup parent) {
        FeedbackViewHolder vh;
        // Each row is inflated once, and its four views are cached in a holder kept as the view
        // tag. Recycled rows skip the lookups.
        if(convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback,null);
            vh = new FeedbackViewHolder(this);
            vh.userIcon = (ImageView) convertView.findViewById(R.id.feedback_user_icon);
            vh.userContent = (TextView) convertView.findViewById(R.id.feedback_user_content);
            vh.sysIcon = (ImageView) convertView.findViewById(R.id.feedback_sys_icon);
            vh.sysContent = (TextView) convertView.findViewById(R.id.feedback_sys_content);
            convertView.setTag(vh);
        }
        else {
            vh = (FeedbackViewHolder) convertView.getTag();
        }
        vh.position = paramInt;
        ReplyInfo info = (ReplyInfo) items.get(paramInt);
        // The avatar is loaded even when the user half is hidden below, with the default avatar as
        // placeholder.
        ImageLoader.loadThumbnail(vh.userIcon, info.avatar,
                R.drawable.user_default_avatar);
        // Visibility is reset on every bind because recycled rows keep their old state. Each half
        // shows only for non-empty text, so the greeting entry renders as a reply alone.
        if((info.content != null) && (info.content.length() > 0)) {
            vh.userIcon.setVisibility(View.VISIBLE);
            vh.userContent.setVisibility(View.VISIBLE);
            vh.userContent.setText(info.content);
        }
        else {
            vh.userIcon.setVisibility(View.GONE);
            vh.userContent.setVisibility(View.GONE);
        }
        if((info.replayContent != null) && (info.replayContent.length() > 0)) {
            vh.sysIcon.setVisibility(View.VISIBLE);
            vh.sysContent.setVisibility(View.VISIBLE);
            vh.sysContent.setText(info.replayContent);
        }else {
            vh.sysIcon.setVisibility(View.GONE);
            vh.sysContent.setVisibility(View.GONE);
        }
        return convertView;
    }

}
