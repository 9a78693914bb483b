/*
 * Sends the given string to api.verifyCode in doInBackground, then reports the returned status to
 * the optional callback.
 */
package unnamed;

import java.io.IOException;

import org.json.JSONException;

class RemoveByNameTask extends BackgroundTask<Void> {
    final YuleApi api;
    final String name;
    final DataCallback callback;
    
    RemoveByNameTask(YuleApi api, Void[] params, String name, DataCallback callback) {
        super(params);
        this.api = api;
        this.name = name;
        this.callback = callback;
    }
    
    @Override
    public RequestError doInBackground(Void[] params) throws IOException, JSONException {
        
        return api.verifyCode(name);
    }
    
    @Override
    public void onResult(RequestError result) {
        // Code zero gives onSuccess with null data; any other code passes the returned
        // RequestError to onError, and a null result would throw here.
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
