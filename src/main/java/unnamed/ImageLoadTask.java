/*
 * Loads only the first ImageRequest as a bitmap sized to width and height through the API cache,
 * then reports the bitmap or LOAD_FAILED to an optional callback.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Loads a bitmap in the background.
 */
class ImageLoadTask extends BackgroundTask {
	final YuleApi api;
	final int width;
	final int height;
	final DataCallback callback;
	
	Bitmap bitmap;
	
	ImageLoadTask(YuleApi api, ImageRequest[] requests, int width, int height, DataCallback callback) {
			super(requests);
			this.api = api;
			this.width = width;
			this.height = height;
			this.callback = callback;
		}
	
	public RequestError loadImage(ImageRequest[] requests) {
		// An empty request array throws here.
		bitmap = api.cache.loadSizedBitmap(requests[0], width, height);
		// Always null; success is signalled by a non-null bitmap, which onResult checks instead of
		// this result.
		return null;
	}
	
	@Override
	public RequestError doInBackground(Object[] params) {
		return loadImage((ImageRequest[]) params);
	}
	
	@Override
	public void onResult(RequestError result) {
		if (callback != null) {
			if (bitmap != null) {
				callback.onSuccess(bitmap);
			} else {
				callback.onError(RequestError.LOAD_FAILED);
			}
		}
	}
}
