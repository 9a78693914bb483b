/*
 * Sends a comment id and a liked value to api.setCommentLike in doInBackground and reports the
 * returned status to the optional callback.
 */
package unnamed;

import java.io.IOException;

import org.json.JSONException;

class ResolveTask extends BackgroundTask<Void> {
    final YuleApi api;
    final int commentId;
    final int liked;
    final DataCallback callback;
    
    ResolveTask(YuleApi api, Void[] params, int commentId, int liked, DataCallback callback) {
        super(params);
        this.api = api;
        this.commentId = commentId;
        this.liked = liked;
        this.callback = callback;
    }
    
    @Override
    public RequestError doInBackground(Void[] params) throws IOException, JSONException {
        
        return api.setCommentLike(commentId, liked);
    }
    
    @Override
    public void onResult(RequestError result) {
        // Zero is the sole success code and yields null data; any other code reaches onError as
        // the object the API returned.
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
