/*
 * Applies a bitmap request started by ImageLoader.loadImageSized. Success and failure take effect
 * only while the view's tag still equals the requested URL. A successful image fades in; a failure
 * redraws the default at the stored size and clears the tag.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.widget.ImageView;

import com.zenravio.yule.base.Yule;

final class TagGuardedBitmapCallback implements DataCallback {
	
	final String url;
	final ImageView target;
	final int defaultResId;
	/**
	 * The size used when queuing; it may be the shared point from ImageLoader.getViewSize.
	 */
	final Point size;
	
	TagGuardedBitmapCallback(String url, ImageView target, int defaultResId, Point size){
		this.url = url;
		this.target = target;
		this.defaultResId = defaultResId;
		this.size = size;
	}

	public void onBitmapLoaded(Bitmap bitmap) {
		Object currentTag = target
                .getTag();
        if (url.equals(currentTag) == true) {
            target.setImageBitmap(bitmap);
            // Runs only after the bitmap is set, so the animation reveals the new image.
            TipAnimator.fadeIn(target);
        }
	}

	@Override
	public void onError(RequestError result) {
		Object currentTag = target
                .getTag();
        if (url.equals(currentTag) == true) {
            Yule.getCacheHelper().showImage(
                    target.getContext(), target,
                    defaultResId, size.x, size.y);
            // A null tag lets the next load call for this URL request it again instead of treating
            // it as already loading.
            target.setTag(null);
        }
	}

	@Override
	public void onSuccess(Object result) {
		onBitmapLoaded((Bitmap) result);
	}

}
