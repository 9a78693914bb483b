/*
 * Loads a rounded bitmap for the first ImageRequest from the API's cache in doInBackground and
 * passes it to the optional callback.
 */
package unnamed;

import android.graphics.Bitmap;

class LoadBitmapTask extends BackgroundTask<ImageRequest> {
    final YuleApi api;
    final int size;
    final DataCallback callback;
    
    Bitmap bitmap;
    
    LoadBitmapTask(YuleApi api, ImageRequest[] params, int size, DataCallback callback) {
        super(params);
        this.api = api;
        this.size = size;
        this.callback = callback;
    }
    
    @Override
    public RequestError doInBackground(ImageRequest[] params) {
        bitmap = api.cache.loadRoundedBitmap(params[0], size);
        
        // onResult decides by bitmap alone, not by result, so null is returned here and a null
        // bitmap becomes LOAD_FAILED.
        return null;
    }
    
    @Override
    public void onResult(RequestError result) {
        if(callback != null) {
            if(bitmap != null) {
                callback.onSuccess(bitmap);
            } else {
                callback.onError(RequestError.LOAD_FAILED);
            }
        }
    }
}
