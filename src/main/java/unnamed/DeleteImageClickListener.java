/*
 * Removes a picked image when its delete button is tapped and shifts the remaining thumbnails
 * left, leaving one add slot after them and hiding the slot beyond it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.zenravio.yule.R;

class DeleteImageClickListener implements View.OnClickListener {
	final PublishTopicFragment fragment;

	DeleteImageClickListener(PublishTopicFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View view) {
		int n = ((Integer) view.getTag()).intValue();
		this.fragment.selectedImages.remove(n);
		this.fragment.selectedBitmaps.remove(n);
		// move the remaining thumbnails one slot down
		for (int i = n; i < this.fragment.selectedImages.size(); i++)
			this.fragment.imageViews[i].setImageBitmap((Bitmap) this.fragment.selectedBitmaps
					.get(i));
		// Example: with two images, deleting slot 0 moves the second bitmap into slot 0, so j is
		// 1, slot 1 becomes the add slot with its delete button hidden, and slot 2 is hidden.
		int j = this.fragment.selectedImages.size();
		this.fragment.imageViews[j].setImageResource(R.drawable.topic_image_add);
		this.fragment.imageDeleteViews[j].setVisibility(View.INVISIBLE);
		if (j + 1 < this.fragment.imageViews.length) {
			this.fragment.imageViews[(j + 1)].setVisibility(View.INVISIBLE);
			this.fragment.imageViews[(j + 1)].setImageResource(R.drawable.topic_image_add);
		}
	}
}
