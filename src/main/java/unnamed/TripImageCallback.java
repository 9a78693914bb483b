/*
 * Delivers a trip image to the row that requested it. It compares the position captured at request
 * time with the holder's current position to skip rows recycled for another item. On error, it
 * shows a default background picture.
 */
package unnamed;

import android.graphics.Bitmap;

import com.zenravio.yule.R;

class TripImageCallback implements DataCallback {
	final TripAdapter adapter;
	final StarTripViewHolder holder;
	final int position;
	TripImageCallback(TripAdapter adapter, StarTripViewHolder holder,
			int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	public void onImageLoaded(Bitmap bitmap) {
		// skip if the row was recycled for another item meanwhile
		if (this.holder.position == this.position)
			this.holder.imageView.setImageBitmap(bitmap);
	}

	@Override
	public void onError(RequestError error) {
		this.holder.imageView.setImageResource(R.drawable.bg_defualt_320x180);
	}

	@Override
	public void onSuccess(Object data) {
		onImageLoaded((Bitmap) data);
	}
}
