/*
 * Publishes a topic through api.publishTopic in doInBackground and gives the caller the share info
 * that the call leaves in the one-element record array.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

class BuildRecordsTask extends BackgroundTask<Void> {
    final YuleApi api;
    final String title;
    final String content;
    final int type;
    final List images;
    final DataCallback callback;
    
    // single-slot holder filled by the API call
    final private PublishedTopicShareInfo[] record = new PublishedTopicShareInfo[1];
    
    BuildRecordsTask(YuleApi api, Void[] params, String title, String content, int type, List images, DataCallback callback) {
        super(params);
        this.api = api;
        this.title = title;
        this.content = content;
        this.type = type;
        this.images = images;
        this.callback = callback;
    }
    
    @Override
    public RequestError doInBackground(Void[] params) throws IOException, JSONException {
        
        return api.publishTopic(title, content, type, images, record);
    }
    
    @Override
    public void onResult(RequestError result) {
        // record[0] is read only after a zero code, so on failure whatever the API left there is
        // never passed on; on success it is null if the API did not fill it.
        if(result.getCode() == 0) {
            if(callback != null) {
                callback.onSuccess(record[0]);
            }
        
        } else {
            if(callback != null) {
                callback.onError(result);
            }
        }
    }
}
