/*
 * Delivers a loaded bitmap to an ImageItemView, but only while the view's tag still names this
 * request's URL. On failure, a view that is still current shows the placeholder resource.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import zrc.widget.ImageItemView;

final class ImageItemViewCallback implements DataCallback {
	
	final String url;
	final ImageItemView target;
	final int placeholderResId;
	final Context context;
	
	ImageItemViewCallback(String url, ImageItemView target, int placeholderResId, Context context){
		this.url = url;
		this.target = target;
		this.context = context;
		this.placeholderResId = placeholderResId;
	}

	public void onBitmapLoaded(Bitmap bitmap) {
		Object currentTag = target.getTag();
        // Guards against recycled list items: a view rebound to another URL ignores this late
        // result.
        if (url.equals(currentTag) == true) {
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(),
                    bitmap);
            target.setImage(drawable);
        }
	}

	@Override
	public void onError(RequestError result) {
		 Object currentTag = target.getTag();
         if (url.equals(currentTag) == true) {
        	 target.setImageResource(placeholderResId);
             // Clearing the tag on failure means the next loadItemImage call for this URL queues a
             // fresh request rather than returning early.
             target.setTag(null);
         }
	}

	@Override
	public void onSuccess(Object result) {
		onBitmapLoaded((Bitmap) result);
	}

}
