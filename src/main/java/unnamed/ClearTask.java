/*
 * Runs api.logout in doInBackground and reports to an optional callback: onSuccess(null) for code
 * zero, onError with the returned RequestError otherwise.
 */
package unnamed;

import java.io.IOException;

import org.json.JSONException;

class ClearTask extends BackgroundTask<Void> {
    final YuleApi api;
    final DataCallback callback;
    
    ClearTask(YuleApi api, Void[] params, DataCallback callback) {
        super(params);
        this.api = api;
        this.callback = callback;
    }
    
    @Override
    public RequestError doInBackground(Void[] params) throws IOException, JSONException {
        
        return api.logout();
    }
    
    @Override
    public void onResult(RequestError result) {
        // result must be non-null here, since getCode is called before any null check.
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
