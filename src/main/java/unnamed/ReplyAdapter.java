/*
 * Binds ReplyListComment items to item_reply rows and reuses views through a ReplyViewHolder
 * stored in each row's tag. Each bind attaches a new click handler to the row's inner layout,
 * which forwards the position and the row to the shared ReplyItemListener. setItems only swaps the
 * list, so callers follow it with notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravio.yule.R;

import java.util.List;

public class ReplyAdapter extends BaseAdapter {
    private List items;
    final ReplyItemListener itemListener;

    public ReplyAdapter(Context context, List items, boolean isAt, ReplyItemListener listener) {
        this.items = items;
        this.itemListener = listener;
    }

    public void setItems(List items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // items must not be null; the constructor and setItems are its only writers.
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReplyViewHolder holder;
        ReplyListComment reply;
        // Only a freshly inflated row gets a new holder; a recycled row reads its holder back from
        // the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R
                    .layout.item_reply, null);
            holder = new ReplyViewHolder(this);
            holder.avatarView = (ImageView) convertView
                    .findViewById(R.id.ireply_item_img);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.ireply_item_name);
            holder.timeView = (TextView) convertView
                    .findViewById(R.id.ireply_item_comment_time);
            holder.contentView = (TextView) convertView
                    .findViewById(R.id.ireply_item_content);
            holder.replyNameView = (TextView) convertView
                    .findViewById(R.id.ireply_item_reply_name);
            holder.replyContentView = (TextView) convertView
                    .findViewById(R.id.ireply_item_reply_content);
            holder.layout = (LinearLayout) convertView
                    .findViewById(R.id.layout_reply);
            convertView.setTag(holder);
        }
        else {
            holder = (ReplyViewHolder) convertView.getTag();
        }
        // Set on every bind, so a recycled row reports the position it shows now.
        holder.layout.setOnClickListener(new ReplyItemClickHandler
                (this, position, convertView));

        // The list is read at bind time, so a list swapped in by setItems shows on the next
        // redraw.
        reply = (ReplyListComment) this.items.get(position);
        // createTime is in seconds, and multiplying by 1000L gives milliseconds in long
        // arithmetic: 1,500,000,000 becomes 1,500,000,000,000 with no int overflow.
        holder.timeView.setText(TimeFormatter.formatTimeAgo(reply.createTime * 1000L));
        holder.contentView.setText(reply.content);
        // At level 0 the row shows the other user's nickname and labels the quoted line as the
        // current user's; other levels show the current user as author with an empty label.
        if (reply.level == 0) {
            holder.nameView.setText(reply.nickname);
            holder.replyNameView.setText("我：");
        } else {
            holder.nameView.setText("我");
            holder.replyNameView.setText("");
        }
        holder.replyContentView.setText(reply.quotedContent);
        // The default avatar resource is passed with the avatar URL.
        ImageLoader.loadThumbnail(holder.avatarView, reply.avatar, R.drawable.user_default_avatar);

        return convertView;
    }
}
