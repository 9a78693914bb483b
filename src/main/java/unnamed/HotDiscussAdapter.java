/*
 * Fills the item rows of the discussion list with comment cards (avatar, name, time, text, first
 * image and replies) and handles likes. A like is first recorded in the shared preferences file.
 * The count on the button goes up at once, and a forward action is queued through the cache
 * helper, with LikeSaveCallback ignoring the outcome. The comment object travels on the like
 * button's tag, which is set on each bind, so the click handler knows which comment was tapped.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenravio.yule.R;
import com.zenravio.yule.base.ExpandableTextView;
import com.zenravio.yule.base.Yule;
import com.zenravio.yule.news.ReplyListView;

import zrc.widget.IconButton;

public class HotDiscussAdapter extends BaseDiscussAdapter {
    SparseBooleanArray likedState;
    SharedPreferences likePrefs;
    OnDiscussReplyListener replyListener;

    public HotDiscussAdapter(Context context) {
        super(context, "热门讨论", "最新讨论");
        if (context != null) {
            // Mode 0 is MODE_PRIVATE; with a null context, likePrefs stays null.
            likePrefs = context.getSharedPreferences("discuss_like", 0);
        }

        // Shared by every row's ExpandableTextView.bind call, which passes it together with the
        // row position.
        likedState = new SparseBooleanArray();
    }

    /**
     * Only a first like changes anything; taps on an already liked comment are ignored. The icon
     * and color switch to the liked look only at the next bind.
     */
    void onLikeClicked(IconButton button) {
        HotComment comment = (HotComment) button.getTag();
        boolean have = comment.isLiked(likePrefs);
        if (!have) {
            TipAnimator.showLikeAnimation(button, have);
            comment.markLiked(likePrefs);
            ++comment.clickCount;
            button.setText(String.valueOf(comment.clickCount));
            Yule.getCacheHelper().queueForwardAction(comment.id, 1, new LikeSaveCallback(this));
        }
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        HotComment item = (HotComment) getItem(position);
        Context ctx = parent.getContext();
        HotDiscussViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(ctx, R.layout.item_discussion_common, null);
            holder = new HotDiscussViewHolder(this);
            holder.avatar = ((ImageView) convertView.findViewById(R.id.discuss_user_avatar));
            holder.userName = ((TextView) convertView.findViewById(R.id.discuss_user_name));
            holder.createTime = ((TextView) convertView.findViewById(R.id.discuss_create_time));
            holder.likeButton = ((IconButton) convertView.findViewById(R.id.discuss_like_count));
            holder.likeClickListener = new HotDiscussLikeClickListener(this);
            holder.likeButton.setOnClickListener(holder.likeClickListener);
            holder.content = ((ExpandableTextView) convertView.findViewById(R.id.discuss_content));
            holder.image = ((ImageView) convertView.findViewById(R.id.discuss_image));
            holder.replyList = ((ReplyListView) convertView.findViewById(R.id.discuss_reply));
            holder.replyList.setListener(new HotDiscussReplyActionListener(this));
            convertView.setTag(holder);
        } else if (convertView.getTag() instanceof HotDiscussViewHolder) {
            holder = (HotDiscussViewHolder) convertView.getTag();
        } else {
            return convertView;
        }

        holder.content.bind(item.content.trim(), this.likedState, position);
        holder.userName.setText(item.nickname);
        // 1000L keeps the multiplication in long, so large createTime values cannot overflow int.
        holder.createTime.setText(TimeFormatter.formatTimeAgo(1000L * item.createTime));
        holder.likeButton.setText(String.valueOf(item.clickCount));
        holder.likeButton.setTag(item);
        if (item.isLiked(likePrefs)) {
            holder.likeButton.setIconResource(R.drawable.discuss_liked);
            holder.likeButton.setTextColor(0xffea3232);
        } else {
            holder.likeButton.setIconResource(R.drawable.discuss_like);
            holder.likeButton.setTextColor(0xff909090);
        }

        ImageLoader.loadThumbnail(holder.avatar, item.avatar, R.drawable.user_default_avatar);
        // Only the first image is shown; with no image the view is hidden, so a recycled row does
        // not keep an old picture.
        if (item.images != null && item.images.length > 0) {
            holder.image.setVisibility(View.VISIBLE);
            ImageLoader.loadImageInfo(holder.image, item.images[0], R.drawable.bg_defualt, true);
        } else {
            holder.image.setVisibility(View.GONE);
        }
        holder.replyList.setReplies(item.replyComments, item);
        return convertView;
    }

    @Override
    public void onActionClick(View view) {
        // The view must carry a HotDiscussViewHolder tag, that is, be a row built by getItemView.
        HotDiscussViewHolder holder = (HotDiscussViewHolder) view.getTag();
        onLikeClicked(holder.likeButton);
    }

    /**
     * Only stored in the package-visible field; this class never reads it.
     */
    public void setReplyListener(OnDiscussReplyListener listener) {
        this.replyListener = listener;
    }
}
