/*
 * Calls api.unfollowUser with a key, start index and count in doInBackground and forwards the
 * outcome to an optional callback.
 */
package unnamed;

import java.io.IOException;

import org.json.JSONException;

class QueryByKeyTask extends BackgroundTask<Void> {
    final YuleApi api;
    final String key;
    final int startIndex;
    final int count;
    final DataCallback callback;
    
    QueryByKeyTask(YuleApi api, Void[] params, String key, int startIndex, int count, DataCallback callback) {
        super(params);
        this.api = api;
        this.key = key;
        this.startIndex = startIndex;
        this.count = count;
        this.callback = callback;
    }
    
    @Override
    public RequestError doInBackground(Void[] params) throws IOException, JSONException {
        
        return api.unfollowUser(key, startIndex, count);
    }
    
    @Override
    public void onResult(RequestError result) {
        // A zero code triggers onSuccess with null, so no data from the call reaches the caller;
        // any other code goes to onError unchanged.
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
