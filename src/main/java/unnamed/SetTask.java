/*
 * Posts a reply to a comment through api.replyComment, passing topic id, parent id, author id and
 * content in that order, then reports the status to the optional callback.
 */
package unnamed;

import java.io.IOException;

import org.json.JSONException;

class SetTask extends BackgroundTask<Void> {
    final YuleApi api;
    final int topicId;
    final int parentId;
    final int authorId;
    final String content;
    final DataCallback callback;
    
    SetTask(YuleApi api, Void[] params, int topicId, int parentId, int authorId, String content, DataCallback callback) {
        super(params);
        this.api = api;
        this.topicId = topicId;
        this.parentId = parentId;
        this.authorId = authorId;
        this.content = content;
        this.callback = callback;
    }
    
    @Override
    public RequestError doInBackground(Void[] params) throws IOException, JSONException {
        
        return api.replyComment(topicId, parentId, authorId, content);
    }
    
    @Override
    public void onResult(RequestError result) {
        // Only code zero is success, and it carries null data; any other code, negative or
        // positive, goes to onError unchanged.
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
