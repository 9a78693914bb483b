/*
 * Loads a page of entries through api.loadComments using page, pageSize, type and sort, and
 * delivers the list through a DataCallback. The items field is created by the background step and
 * read by onResult, which calls onSuccess on code 0 and onError with the RequestError otherwise.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class LoadPagedListTask extends BackgroundTask {

	final YuleApi api;
	final DataCallback callback;
	final int page;
	final int pageSize;
	final int type;
	final int sort;
	List items;
	
	LoadPagedListTask(YuleApi api, Void[] progress, int page, int pageSize, int type, int sort, DataCallback callback) {
		super(progress);
		
		this.api = api;
		this.page = page;
		this.pageSize = pageSize;
		this.type = type;
		this.sort = sort;
		this.callback = callback;
	}

	@Override
	public RequestError doInBackground(Object... params) throws IOException, JSONException {
		return loadPaged((Void[]) params);
	}
	
	/**doInBackground()*/
	public RequestError loadPaged(Void[] params) throws IOException, JSONException {
		// A new list per run keeps each page separate from any previously loaded page.
		items = new ArrayList();
		return api.loadComments(page, pageSize, type, sort, items, false);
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
