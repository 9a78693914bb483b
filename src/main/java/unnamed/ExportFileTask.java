/*
 * Looks up a cached file for the first FileKey in doInBackground and, if one exists, gives the
 * optional callback its absolute path.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

class ExportFileTask extends BackgroundTask<FileKey> {
    final YuleApi api;
    final DataCallback callback;
    
    File file;
    
    ExportFileTask(YuleApi api, FileKey[] params, DataCallback callback) {
        super(params);
        this.api = api;
        this.callback = callback;
    }
    
    @Override
    public RequestError doInBackground(FileKey[] params) throws IOException {
        this.file = api.cache.getCachedFile(params[0]);
        // A missing file becomes the shared LOAD_FAILED error, so onResult only calls
        // getAbsolutePath on a non-null file; only params[0] is read, and an empty array throws
        // ArrayIndexOutOfBoundsException.
        return file != null? new RequestError(0, null) : RequestError.LOAD_FAILED;
    }
    
    @Override
    public void onResult(RequestError result) {
        if(result.getCode() == 0) {
            if(callback != null) {
                // On success the callback gets the file's path, as the share callbacks read it.
                callback.onSuccess(file.getAbsolutePath());
            }
        
        } else {
            if(callback != null) {
                callback.onError(result);
            }
        }
    }
}
