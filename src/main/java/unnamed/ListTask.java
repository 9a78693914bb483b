/*
 * Loads the channel list into a fresh list in doInBackground and passes that list to the optional
 * callback when the returned code is zero.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class ListTask extends BackgroundTask<Void> {
    final YuleApi api;
    final DataCallback callback;
    
    private List items;
    
    ListTask(YuleApi api, Void[] params, DataCallback callback) {
        super(params);
        this.api = api;
        this.callback = callback;
    }
    
    @Override
    public RequestError doInBackground(Void[] params) throws IOException, JSONException {
        items = new ArrayList<>();
        // items is replaced before the call, so each run starts empty; on a non-zero code the list
        // is not delivered at all.
        return api.loadChannels(items, false);
    }
    
    @Override
    public void onResult(RequestError result) {
        if(result.getCode() == 0) {
            if(callback != null) {
                callback.onSuccess(items);
            }
        
        } else {
            if(callback != null) {
                callback.onError(result);
            }
        }
    }
}
