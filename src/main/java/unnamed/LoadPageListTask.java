/*
 * Loads the items of one category through api.loadCategoryStars and delivers the list through a
 * DataCallback. The items field is created on the background step and read by onResult, which
 * calls onSuccess on code 0 and onError otherwise.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class LoadPageListTask extends BackgroundTask {

	final YuleApi api;
	final DataCallback callback;
	final int categoryId;
	List items;
	
	LoadPageListTask(YuleApi api, Void[] progress, int categoryId, DataCallback callback) {
		super(progress);
		
		this.api = api;
		this.categoryId = categoryId;
		this.callback = callback;
	}

	@Override
	public RequestError doInBackground(Object... params) throws IOException, JSONException {
		return loadPage((Void[]) params);
	}
	
	/**doInBackground()*/
	public RequestError loadPage(Void[] params) throws IOException, JSONException {
		// A new list is made per run, so each category is reported without earlier entries.
		items = new ArrayList();
		return api.loadCategoryStars(categoryId, items);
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
