/*
 * Calls api.likeComment with a key and an index in doInBackground, then reports the result to the
 * optional callback.
 */
package unnamed;

import java.io.IOException;

import org.json.JSONException;

class KeyIndexTask extends BackgroundTask<Void> {
    final YuleApi api;
    final String key;
    final int index;
    final DataCallback callback;
    
    KeyIndexTask(YuleApi api, Void[] params, String key, int index, DataCallback callback) {
        super(params);
        this.api = api;
        this.key = key;
        this.index = index;
        this.callback = callback;
    }
    
    @Override
    public RequestError doInBackground(Void[] params) throws IOException, JSONException {
        
        return api.likeComment(key, index);
    }
    
    @Override
    public void onResult(RequestError result) {
        // Code zero means success with null data; any other code goes to onError as the same
        // object the API returned.
        if(result.getCode() == 0) {
            if(callback != null) {
                callback.onSuccess(null);
            }
        
        } else {
            if(callback != null) {
                callback.onError(result);
            }
        }
    }
}
