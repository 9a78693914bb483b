/*
 * Deletes a comment by id through api.deleteComment in doInBackground and forwards the outcome to
 * the optional callback.
 */
package unnamed;

import java.io.IOException;

import org.json.JSONException;

class RemoveTask extends BackgroundTask<Void> {
    final YuleApi api;
    final int id;
    final DataCallback callback;
    
    RemoveTask(YuleApi api, Void[] params, int id, DataCallback callback) {
        super(params);
        this.api = api;
        this.id = id;
        this.callback = callback;
    }
    
    @Override
    public RequestError doInBackground(Void[] params) throws IOException, JSONException {
        
        return api.deleteComment(id);
    }
    
    @Override
    public void onResult(RequestError result) {
        // Success means code zero and carries no data; with no callback set, both outcomes are
        // silently dropped.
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
