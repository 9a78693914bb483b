/*
 * Passes a key, a start index and a count to api.voteComment in doInBackground and forwards the
 * outcome to an optional callback.
 */
package unnamed;

import java.io.IOException;

import org.json.JSONException;

class DeleteRangeTask extends BackgroundTask<Void> {
    final YuleApi api;
    final String key;
    final int startIndex;
    final int count;
    final DataCallback callback;
    
    DeleteRangeTask(YuleApi api, Void[] params, String key, int startIndex, int count, DataCallback callback) {
        super(params);
        this.api = api;
        this.key = key;
        this.startIndex = startIndex;
        this.count = count;
        this.callback = callback;
    }
    
    @Override
    public RequestError doInBackground(Void[] params) throws IOException, JSONException {
        
        return api.voteComment(key, startIndex, count);
    }
    
    @Override
    public void onResult(RequestError result) {
        // A zero code calls onSuccess with null, so callers learn only that the call went through;
        // any other code hands the returned RequestError to onError.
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
