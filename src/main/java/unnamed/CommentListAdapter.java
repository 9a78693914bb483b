/*
 * List adapter for comment rows, each with a like button. getItemView builds or reuses a
 * CommentViewHolder for each row and stores the row's Comment in the like button's tag.
 * LikeClickListener and onActionClick later read that tag through toggleLike. Like state is
 * checked and written through the "comment_like" preferences. Reply actions pass through
 * CommentActionAdapter to itemListener.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenravio.yule.R;
import com.zenravio.yule.base.ExpandableTextView;
import com.zenravio.yule.base.Yule;
import com.zenravio.yule.news.ReplyListView;

import zrc.widget.IconButton;

/**
 * 评论列表适配器
 * 
 */
public class CommentListAdapter extends BaseDiscussAdapter {

    /**
     * Passed to Comment.isLiked and markLiked on every like check and update.
     */
    SharedPreferences likePrefs;

    // 列表项的点击监听器
    CommentItemListener itemListener;

    /**
     * One instance is shared by all rows and passed to each ExpandableTextView.bind together with
     * the row position.
     */
    SparseBooleanArray likedMap;

    public CommentListAdapter(Context context) {
        super(context, "热门说说", "最新说说");
        likePrefs = context.getSharedPreferences("comment_like",
                Context.MODE_PRIVATE);
        likedMap = new SparseBooleanArray();
    }

    /**
     * Only adds a like. An already liked comment is left untouched, so repeated taps never raise
     * the count twice. Otherwise it marks the like, increments clickCount locally, updates the
     * text, and queues action 1 for comment.id.
     */
    void toggleLike(IconButton likeBtn) {
        final Comment comment = (Comment) likeBtn.getTag();
        boolean liked = comment.isLiked(likePrefs);
        if (!liked) {
            // The animation is shown before markLiked, while liked is still false.
            TipAnimator.showLikeAnimation(likeBtn,liked);
            comment.markLiked(likePrefs);
            comment.clickCount++;
            // Only the text changes here; getItemView sets the icon and colour from isLiked the
            // next time it binds the row.
            likeBtn.setText(String.valueOf(comment.clickCount));
            Yule.getCacheHelper().queueForwardAction(comment.id, 1, new CommentLikeCallback(this));
        }
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        Comment comment = (Comment) getItem(position);
        CommentViewHolder holder;
        // A new row looks up its child views once and creates its listeners, then keeps them in
        // the tag; a recycled row reuses them from the tag.
        if (convertView == null) {
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_discussion, null);
            // view构造holder对象
            holder = new CommentViewHolder(this);
            holder.avatar = (ImageView) convertView
                    .findViewById(R.id.discuss_user_avatar);
            holder.userName = (TextView) convertView
                    .findViewById(R.id.discuss_user_name);
            holder.createTime = (TextView) convertView
                    .findViewById(R.id.discuss_create_time);
            holder.likeButton = (IconButton) convertView
                    .findViewById(R.id.discuss_like_count);
            holder.likeClickListener = new LikeClickListener(this);
            holder.likeButton.setOnClickListener(holder.likeClickListener);
            holder.content = (ExpandableTextView) convertView
                    .findViewById(R.id.discuss_content);

            //隐藏的图片
            convertView.findViewById(R.id.discuss_image).setVisibility(View.GONE);

            holder.replies = (ReplyListView) convertView
                    .findViewById(R.id.discuss_reply);
            holder.actionListener = new CommentActionAdapter(this);
            holder.replies.setListener(holder.actionListener);
            holder.divider = convertView.findViewById(R.id.discuss_line);
            // 设置自定义的item布局的TAG
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        holder.content.bind(comment.content.trim(), likedMap, position);
        holder.userName.setText(comment.nickname);
        // createTime is in seconds and is multiplied in long arithmetic: 1,500,000,000 s becomes
        // 1,500,000,000,000 ms, which is beyond int range.
        holder.createTime.setText(TimeFormatter.formatTimeAgo((long) comment.createTime * 1000L));
        holder.likeButton.setText(String.valueOf(comment.clickCount));
        // The tag holds the comment currently bound, so toggleLike acts on whatever comment this
        // recycled button shows now.
        holder.likeButton.setTag(comment);
        if (comment.isLiked(likePrefs)) {
            holder.likeButton.setIconResource(R.drawable.discuss_liked);
            holder.likeButton.setTextColor(0xFFEA3232);
        } else {
            holder.likeButton.setIconResource(R.drawable.discuss_like);
            holder.likeButton.setTextColor(0xFF909090);
        }
        ImageLoader.loadThumbnail(holder.avatar, comment.avatar,
                R.drawable.user_default_avatar);

        // 回复列表
        holder.replies.setReplies(comment.replies, comment);

        // 最后一个Item分割线隐藏
        if (position == (newTitlePosition - 1) && hotMorePosition == -1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * 处理item的点击事件
     */
    @Override
    public void onActionClick(View v) {
        // Expects v's tag to be a CommentViewHolder, that is the row view, not the like button
        // whose tag is the Comment.
        CommentViewHolder holder = (CommentViewHolder) v.getTag();
        toggleLike(holder.likeButton);
    }

    public void setItemListener(CommentItemListener itemListener) {
        this.itemListener = itemListener;
    }
}
