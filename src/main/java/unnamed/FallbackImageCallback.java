/*
 * Shows a loaded bitmap in an ImageView. If the load fails, it falls back to a drawable resource,
 * or leaves the view as it is when no resource was given.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

final class FallbackImageCallback implements DataCallback {
	
	/**
	 * A value of 0 means no fallback, so onError leaves whatever the view already shows.
	 */
	final int defaultResId;
	final ImageView target;
	final Context context;
	
	FallbackImageCallback(int defaultResId, ImageView target, Context context){
		this.defaultResId = defaultResId;
		this.target =target;
		this.context = context;
	}

	public void onBitmapLoaded(Bitmap bitmap) {
		// Wraps the bitmap with the context's resources so it gets the right display density.
		final BitmapDrawable draw = new BitmapDrawable(
                context.getResources(), bitmap);
        target.setImageDrawable(draw);
	}

	@Override
	public void onError(RequestError error) {
		if (defaultResId != 0) {
            target.setImageResource(defaultResId);
        }
	}

	@Override
	public void onSuccess(Object result) {
		// The result must be a Bitmap, or this cast throws ClassCastException.
		onBitmapLoaded((Bitmap) result);
	}

}
