/*
 * Posts a reply by passing the six stored values to api.postReply in doInBackground, then reports
 * the outcome to an optional DataCallback in onResult. A zero code counts as success and carries
 * no data; any other code is handed to onError unchanged.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

class BatchTask extends BackgroundTask<Void> {
    final YuleApi api;
    final int topicId;
    final int replyId;
    final int userId;
    final int parentId;
    final String content;
    final List images;
    final DataCallback callback;
    
    BatchTask(YuleApi api, Void[] params, int topicId, int replyId, int userId, int parentId, String content, List images, DataCallback callback) {
        super(params);
        this.api = api;
        this.topicId = topicId;
        this.replyId = replyId;
        this.userId = userId;
        this.parentId = parentId;
        this.content = content;
        this.images = images;
        this.callback = callback;
    }
    
    @Override
    public RequestError doInBackground(Void[] params) throws IOException, JSONException {
        
        return api.postReply(topicId, replyId, userId, parentId, content, images);
    }
    
    @Override
    public void onResult(RequestError result) {
        // result must be non-null, since getCode is read before the callback check; with a null
        // callback the outcome is simply dropped.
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
