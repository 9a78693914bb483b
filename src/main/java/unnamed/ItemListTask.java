/*
 * Loads one page of a discussion list into a fresh list in doInBackground, then gives that list to
 * the optional callback when the returned code is zero; onResult reads items, so doInBackground
 * must run first.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class ItemListTask extends BackgroundTask<Void> {
    final YuleApi api;
    final int groupId;
    final int startIndex;
    final int count;
    final int sortType;
    final DataCallback callback;
    
    private List items;
    
    ItemListTask(YuleApi api, Void[] params, int groupId, int startIndex, int count, int sortType, DataCallback callback) {
        super(params);
        this.api = api;
        this.groupId = groupId;
        this.startIndex = startIndex;
        this.count = count;
        this.sortType = sortType;
        this.callback = callback;
    }
    
    @Override
    public RequestError doInBackground(Void[] params) throws IOException, JSONException {
        // A new list is made on each run, so items from an earlier run are never mixed in; the API
        // call is handed it to fill.
        items = new ArrayList<>();
        return api.loadDiscussionList(items, groupId, startIndex, count, sortType, false);
    }
    
    @Override
    public void onResult(RequestError result) {
        // On a non-zero code the list is dropped and only the error reaches the callback.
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
