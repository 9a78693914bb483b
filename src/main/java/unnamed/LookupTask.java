/*
 * Posts a comment with the given content on an article through api.postArticleComment in
 * doInBackground, then reports the returned status to the optional callback.
 */
package unnamed;

import java.io.IOException;

import org.json.JSONException;

class LookupTask extends BackgroundTask<Void> {
    final YuleApi api;
    final int articleId;
    final String content;
    final DataCallback callback;
    
    
    LookupTask(YuleApi api, Void[] params, int articleId, String content, DataCallback callback) {
        super(params);
        this.api = api;
        this.articleId = articleId;
        this.content = content;
        this.callback = callback;
    }
    
    @Override
    public RequestError doInBackground(Void[] params) throws IOException, JSONException {
        
        return api.postArticleComment(articleId, content);
    }
    
    @Override
    public void onResult(RequestError result) {
        // Only code zero counts as success, and it carries null data; every other code reaches
        // onError as the same RequestError.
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
