/*
 * Looks up a cached file for the first FileKey in doInBackground and gives the optional callback
 * its absolute path, or LOAD_FAILED if none was found.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

class SaveFileTask extends BackgroundTask<FileKey> {
    final YuleApi api;
    final DataCallback callback;
    
    File file;
    
    SaveFileTask(YuleApi api, FileKey[] params, DataCallback callback) {
        super(params);
        this.api = api;
        this.callback = callback;
    }
    
    @Override
    public RequestError doInBackground(FileKey[] params) throws IOException {
        file = api.cache.getCachedFile(params[0]);
        
        // onResult checks file, not result, so a null return is enough here.
        return null;
    }
    
    @Override
    public void onResult(RequestError result) {
        if(callback != null) {
            if(file != null) {
                callback.onSuccess(file.getAbsolutePath());
            } else {
                callback.onError(RequestError.LOAD_FAILED);
            }
        }
    }
}
