/*
 * Loads a page of items through api.loadStarFeed using type, includeHidden, page and pageSize, and
 * delivers the list through a DataCallback. The items field is created on the background step and
 * read by onResult, which calls onSuccess on code 0 and onError with the RequestError otherwise.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class LoadFilteredListTask extends BackgroundTask {

	final YuleApi api;
	final DataCallback callback;
	final int type;
	final boolean includeHidden;
	final int page;
	final int pageSize;
	List items;
	
	LoadFilteredListTask(YuleApi api, Void[] progress, int type, boolean includeHidden, int page, int pageSize, DataCallback callback) {
		super(progress);
		
		this.api = api;
		this.type = type;
		this.includeHidden = includeHidden;
		this.page = page;
		this.pageSize = pageSize;
		this.callback = callback;
	}

	@Override
	public RequestError doInBackground(Object... params) throws IOException, JSONException {
		return loadFiltered((Void[]) params);
	}
	
	/**doInBackground()*/
	public RequestError loadFiltered(Void[] params) throws IOException, JSONException {
		// A new list is made per run, so each page is reported on its own rather than appended to
		// a previous page.
		items = new ArrayList();
		return api.loadStarFeed(type, includeHidden, page, pageSize, items);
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
