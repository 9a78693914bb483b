/*
 * Sends an article id and a liked value to api.setArticleLike in doInBackground and reports the
 * outcome to the optional callback.
 */
package unnamed;

import java.io.IOException;

import org.json.JSONException;

class FindTask extends BackgroundTask<Void> {
    final YuleApi api;
    final int articleId;
    final int liked;
    final DataCallback callback;
    
    FindTask(YuleApi api, Void[] params, int articleId, int liked, DataCallback callback) {
        super(params);
        this.api = api;
        this.articleId = articleId;
        this.liked = liked;
        this.callback = callback;
    }
    
    @Override
    public RequestError doInBackground(Void[] params) throws IOException, JSONException {
        
        return api.setArticleLike(articleId, liked);
    }
    
    @Override
    public void onResult(RequestError result) {
        // Code zero calls onSuccess with no data; anything else passes the returned RequestError
        // to onError, so result must not be null.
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
