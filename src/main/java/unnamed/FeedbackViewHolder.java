/*
 * Caches one feedback row's icons and texts for FeedbackAdapter. position is rewritten on every
 * bind.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class FeedbackViewHolder {
	
	final FeedbackAdapter owner;
	
	ImageView userIcon;
	
	TextView userContent;
	
	ImageView sysIcon;
	
	TextView sysContent;
	
	int position;
	
	FeedbackViewHolder(FeedbackAdapter owner){
		this.owner = owner;
	}
}
