/*
 * Fetches the unread count in doInBackground, keeps it in the count field, and in onResult
 * delivers it boxed as an Integer; doInBackground must run first or count is still zero.
 */
package unnamed;

import java.io.IOException;

import org.json.JSONException;

class CountTask extends BackgroundTask<Void> {
    final YuleApi api;
    final DataCallback callback;
    
    int count;
    
    CountTask(YuleApi api, Void[] params, DataCallback callback) {
        super(params);
        this.api = api;
        this.callback = callback;
    }
    
    @Override
    public RequestError doInBackground(Void[] params) throws IOException, JSONException {
        this.count = api.fetchUnreadCount();
        
        // fetchUnreadCount yields a plain int, so a zero-code result is built here; failure can
        // only show up as a thrown IOException or JSONException.
        return new RequestError(0, "");
    }
    
    @Override
    public void onResult(RequestError result) {
        if(result.getCode() == 0) {
            if(callback != null) {
                callback.onSuccess(Integer.valueOf(count));
            }
        
        } else {
            if(callback != null) {
                callback.onError(result);
            }
        }
    }
}
