/*
 * Loads a list through api.loadFeedList on a background step and delivers it through a
 * DataCallback. onResult passes the list to onSuccess when the code is 0 and the RequestError to
 * onError otherwise; a null callback drops both.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class LoadCategoryListTask extends BackgroundTask {

	final YuleApi api;
	final DataCallback callback;
	List items;
	
	LoadCategoryListTask(YuleApi api, Void[] progress, DataCallback callback) {
		super(progress);
		
		this.api = api;
		this.callback = callback;
	}

	@Override
	public RequestError doInBackground(Object... params) throws IOException, JSONException {
		return loadCategories((Void[]) params);
	}
	
	/**doInBackground()*/
	public RequestError loadCategories(Void[] params) throws IOException, JSONException {
		// A new list is created on each run, so a second run never reports items left over from an
		// earlier one.
		items = new ArrayList();
		return api.loadFeedList(items);
	}

	/**onPostExecute(result)*/
	@Override
	public void onResult(RequestError result) {
		if (result.getCode() == 0)	{
			if(callback != null){
				callback.onSuccess(items);
			}
		} else	{
			if(callback != null){
				callback.onError(result);
			}
		}
	}

}
