/*
 * Sends a rating for a topic on behalf of a user through api.rateTopic in doInBackground, then
 * tells the optional callback whether the returned code was zero.
 */
package unnamed;

import java.io.IOException;

import org.json.JSONException;

class CheckTask extends BackgroundTask<Void> {
    final YuleApi api;
    final int topicId;
    final int userId;
    final int rating;
    final DataCallback callback;
    
    CheckTask(YuleApi api, Void[] params, int topicId, int userId, int rating, DataCallback callback) {
        super(params);
        this.api = api;
        this.topicId = topicId;
        this.userId = userId;
        this.rating = rating;
        this.callback = callback;
    }
    
    @Override
    public RequestError doInBackground(Void[] params) throws IOException, JSONException {
        
        return api.rateTopic(topicId, userId, rating);
    }
    
    @Override
    public void onResult(RequestError result) {
        // Zero is the only success code; success delivers null as data, while every other code
        // reaches onError as the same RequestError object.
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
