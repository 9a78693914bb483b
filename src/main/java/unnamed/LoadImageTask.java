/*
 * Prepares a default bitmap of the given width, height and quality on a background step, then
 * fetches it from the cache in onResult and either shows it in an ImageView or hands it to a
 * DataCallback.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

class LoadImageTask extends BackgroundTask {

	final YuleApi api;
	final DataCallback callback;
	final Context context;
	final int width;
	final int height;
	final int quality;
	final ImageView imageView;
	
	LoadImageTask(YuleApi api, Void[] progress, Context context, int width, int height, int quality, DataCallback callback, ImageView view) {
		super(progress);
		
		this.api = api;
		this.context = context;
		this.width = width;
		this.height = height;
		this.quality = quality;
		this.callback = callback;
		this.imageView = view;
	}

	@Override
	public RequestError doInBackground(Object... params) {
		return preloadImage((Void[]) params);
	}
	
	/**doInBackground()*/
	public RequestError preloadImage(Void[] params) {
		api.cache.loadDefaultBitmap(context, width, height, quality);
		
		// The returned null is never read, because onResult takes the bitmap straight from the
		// cache.
		return null;
	}

	/**onPostExecute(result)*/
	@Override
	public void onResult(RequestError result) {
		
		Bitmap bm = api.cache.getDefaultBitmap(context, width, height, quality);
		// With no callback the bitmap goes into imageView, and a null bitmap leaves the view
		// unchanged; with a callback, onSuccess receives bm even when it is null and imageView is
		// not touched.
		if (callback == null)	{
			if (bm != null) {
				imageView.setImageBitmap(bm);
			}
		} else	{
			callback.onSuccess(bm);
		}
		
	}

}
