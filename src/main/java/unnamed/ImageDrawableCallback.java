/*
 * Shows a loaded bitmap in an ImageView and clears the view when the load fails. It never checks
 * which request the view is currently waiting for, so every result that arrives is applied.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

final class ImageDrawableCallback implements DataCallback {
	
	final ImageView target;
	final Context context;
	
	ImageDrawableCallback(ImageView target, Context context){
		this.target = target;
		this.context = context;
	}

	public void onBitmapLoaded(Bitmap bitmap) {
		BitmapDrawable draw = new BitmapDrawable(context.getResources(),
                bitmap);
        target.setImageDrawable(draw);
	}

	@Override
	public void onError(RequestError error) {
		// A failed load leaves the view empty instead of showing a placeholder.
		target.setImageDrawable(null);
	}

	@Override
	public void onSuccess(Object result) {
		onBitmapLoaded((Bitmap) result);
	}

}
