package unnamed;

import android.graphics.Bitmap;

/**
 * Writes into the holder it was given. If the row is recycled before the load finishes, the image
 * lands on whatever item the row shows now.
 */
class RecommendImageCallback implements DataCallback<Bitmap> {

	final RecommendAdapter adapter;
	final RecommendViewHolder holder;
	
	RecommendImageCallback(RecommendAdapter adapter, RecommendViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onError(RequestError error) {
	}

	@Override
	public void onSuccess(Bitmap bitmap) {
		holder.image.setImageBitmap(bitmap);
	}
}
