/*
 * Loads a scaled bitmap for the first ImageRequest from the API's cache in doInBackground and
 * hands it to the optional callback.
 */
package unnamed;

import android.graphics.Bitmap;

class LoadThumbnailTask extends BackgroundTask<ImageRequest> {
    final YuleApi api;
    final int size;
    final DataCallback callback;
    
    Bitmap bitmap;
    
    LoadThumbnailTask(YuleApi api, ImageRequest[] params, int size, DataCallback callback) {
        super(params);
        this.api = api;
        this.size = size;
        this.callback = callback;
    }
    
    @Override
    public RequestError doInBackground(ImageRequest[] params) {
        bitmap = api.cache.loadScaledBitmap(params[0], size);
        
        return null;
    }
    
    @Override
    public void onResult(RequestError result) {
        // The result argument plays no part; a null bitmap is reported as LOAD_FAILED, anything
        // else as success.
        if(callback != null) {
            if(bitmap != null) {
                callback.onSuccess(bitmap);
            } else {
                callback.onError(RequestError.LOAD_FAILED);
            }
        }
    }
}
