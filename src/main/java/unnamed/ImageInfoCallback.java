/*
 * Applies the result of an image request started by ImageLoader.loadImageInfo. Before touching the
 * view, each outcome checks that the view's tag still equals the image's URL. A view that has
 * since been reused for another image keeps its newer content.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.zenravio.yule.base.Yule;

final class ImageInfoCallback implements DataCallback {
	
	final Image info;
	final ImageView target;
	final Context context;
	/**
	 * The scaled size worked out when the request was queued, reused to size the placeholder on
	 * error.
	 */
	final Point size;
	final int defaultResId;
	
	ImageInfoCallback(Image info, ImageView target, int defaultResId, Point size, Context context){
		this.info = info;
		this.target = target;
		this.context = context;
		this.size = size;
		this.defaultResId = defaultResId;
	}

	public void onBitmapLoaded(Bitmap bitmap) {
		final Object currentUrl = target.getTag();
        // The tag was set to this URL when the request was queued and changes when the view is
        // rebound, so a mismatch means this result is out of date.
        if (info.getUrl().equals(currentUrl) == true) {
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(),
                    bitmap);
            target.setImageDrawable(drawable);
        }
	}

	@Override
	public void onError(RequestError result) {
		Object currentUrl = target.getTag();
        if (info.getUrl().equals(currentUrl) == true) {
            Yule.getCacheHelper().showImage(
                    target.getContext(), target,
                    defaultResId, size.x, size.y);
            // Clearing the tag lets a later load of the same URL pass ImageLoader's "already
            // loading" check and try again.
            target.setTag(null);
        }
	}

	@Override
	public void onSuccess(Object result) {
		onBitmapLoaded((Bitmap) result);
	}

}
