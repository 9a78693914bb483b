/*
 * Caches one stance row's child views on the row tag so that recycling skips view lookups; unlike
 * the hot row, it has no reply list.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenravio.yule.base.ExpandableTextView;

import zrc.widget.IconButton;

class StanceViewHolder {
    ExpandableTextView content;
    ImageView avatar;
    TextView userName;
    TextView createTime;
    IconButton likeButton;
    ImageView image;
    View.OnClickListener likeClickListener;
    final StanceDiscussAdapter adapter;

    StanceViewHolder(StanceDiscussAdapter adapter) {
        this.adapter = adapter;
    }
}
