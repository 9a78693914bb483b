/*
 * Holds the child views of one comment row and the listeners created for it. It is stored as the
 * row view's tag, so getItemView looks the views up once per inflated row and only rebinds them on
 * reuse.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenravio.yule.base.ExpandableTextView;
import com.zenravio.yule.news.ReplyListView;

import zrc.widget.IconButton;

/**
 * ListView的Item的view的holder 需要缓存的属性放在这里
 * 
 * 
 */
class CommentViewHolder {

    final CommentListAdapter adapter;

    ImageView avatar;
    TextView userName;
    TextView createTime;
    IconButton likeButton;
    ExpandableTextView content;
    ReplyListView replies;
    View divider;

    View.OnClickListener likeClickListener;
    OnItemActionListener actionListener;

    CommentViewHolder(CommentListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

}
