/*
 * Holds an ad row's title, image and flag views so getAdView can rebind a recycled row without
 * looking its views up again.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class AdViewHolder {
    ImageView flag;
    ImageView image;
    TextView title;
    final ContentListAdapter adapter;

    AdViewHolder(ContentListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

}
