/*
 * Caches the child views of one comment row on the row's tag, so a recycled row is rebound without
 * more findViewById lookups. The like listener is created once per row and finds the comment
 * through the button tag.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenravio.yule.base.ExpandableTextView;
import com.zenravio.yule.news.ReplyListView;

import zrc.widget.IconButton;

class HotDiscussViewHolder {
    ExpandableTextView content;
    ImageView avatar;
    TextView userName;
    TextView createTime;
    IconButton likeButton;
    ImageView image;
    ReplyListView replyList;
    View.OnClickListener likeClickListener;
    final HotDiscussAdapter adapter;

    HotDiscussViewHolder(HotDiscussAdapter adapter) {
        this.adapter = adapter;
    }
}
