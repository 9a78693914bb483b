/*
 * Uploads the given file as an avatar through api.uploadAvatar in doInBackground and, on a zero
 * code, passes the caller the string the call leaves in urls[0].
 */
package unnamed;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

class ReadFileTask extends BackgroundTask<Void> {
    final YuleApi api;
    final File file;
    final DataCallback callback;
    
    // single-slot holder filled by the API call
    private final String[] urls = new String[1];
    
    ReadFileTask(YuleApi api, Void[] params, File file, DataCallback callback) {
        super(params);
        this.api = api;
        this.file = file;
        this.callback = callback;
    }
    
    @Override
    public RequestError doInBackground(Void[] params) throws IOException, JSONException {
        
        return api.uploadAvatar(urls, file);
    }
    
    @Override
    public void onResult(RequestError result) {
        // urls[0] is read only after a zero code; if the API set nothing there, the callback
        // receives null.
        if(result.getCode() == 0) {
            if(callback != null) {
                callback.onSuccess(urls[0]);
            }
        
        } else {
            if(callback != null) {
                callback.onError(result);
            }
        }
    }
}
