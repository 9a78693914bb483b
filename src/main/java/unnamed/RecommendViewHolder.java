/*
 * Caches one recommend row's image, name and intro views, so getView avoids repeated view lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class RecommendViewHolder {
	
	final RecommendAdapter adapter;
	ImageView image;
	TextView name;
	TextView tag;
	
	RecommendViewHolder(RecommendAdapter adapter) {
		this.adapter = adapter;
	}
}
