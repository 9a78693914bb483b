/*
 * Loads a list through api.loadStarList on a background step and delivers it through a
 * DataCallback. The items field is set by the background step and read by onResult, which calls
 * onSuccess on code 0 and onError otherwise.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class LoadItemListTask extends BackgroundTask {

	final YuleApi api;
	final DataCallback callback;
	List items;
	
	LoadItemListTask(YuleApi api, Void[] progress, DataCallback callback) {
		super(progress);
		
		this.api = api;
		this.callback = callback;
	}

	@Override
	public RequestError doInBackground(Object... params) throws IOException, JSONException {
		return loadItems((Void[]) params);
	}
	
	/**doInBackground()*/
	public RequestError loadItems(Void[] params) throws IOException, JSONException {
		// A new list per run keeps earlier results out of this one.
		items = new ArrayList();
		return api.loadStarList(items);
	}

	/**onPostExecute(result)*/
	@Override
	public void onResult(RequestError result) {
		if (result.getCode() == 0)	{
			if(callback != null)	{
				callback.onSuccess(items);
			}
		} else	{
			if(callback != null)	{
				callback.onError(result);
			}
		}
	}

}
