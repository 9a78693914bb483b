/*
 * Loads two bitmaps from the API's cache in doInBackground, a plain one for params[0] using width
 * and height and a rounded one for params[1] using size, and delivers both as one two-element
 * array.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

class LoadBitmapsTask extends BackgroundTask<ImageRequest> {
    final YuleApi api;
    final Context context;
    final int width;
    final int height;
    final int size;
    final DataCallback callback;
    
    Bitmap[] bitmaps;
    
    LoadBitmapsTask(YuleApi api, ImageRequest[] params, Context context, int width, int height, int size, DataCallback callback) {
        super(params);
        this.api = api;
        this.context = context;
        this.width = width;
        this.height = height;
        this.size = size;
        this.callback = callback;
    }
    
    @Override
    public RequestError doInBackground(ImageRequest[] params) {
        bitmaps = new Bitmap[2];
        
        bitmaps[0] = api.cache.loadBitmap(context, params[0], width, height);
        bitmaps[1] = api.cache.loadRoundedBitmap(params[1], size);
        
        return null;
    }
    
    @Override
    public void onResult(RequestError result) {
        if(callback != null) {
            // bitmaps is non-null once doInBackground has run, even when one or both slots are
            // null, so the callback must check each element itself.
            if(bitmaps != null) {
                callback.onSuccess(bitmaps);
            } else {
                callback.onError(RequestError.LOAD_FAILED);
            }
        }
    }
}
