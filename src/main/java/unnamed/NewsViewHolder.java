/*
 * Holds a news row's views; images has one or two slots depending on the layout, and videoMask is
 * set only for single-image rows.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class NewsViewHolder {
    ImageView[] images;
    ImageView sourceImage;
    ImageView flag;
    TextView title;
    TextView readCount;
    TextView source;
    ImageView videoMask;
    final ContentListAdapter adapter;

    NewsViewHolder(ContentListAdapter adapter) {
        this.adapter = adapter;
    }


}
