/*
 * Loads count entries from start, ordered by sort, through api.loadTopicList, and delivers the
 * list through a DataCallback. The items field is created by the background step and read by
 * onResult, which calls onSuccess on code 0 and onError with the RequestError otherwise.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class LoadSortedListTask extends BackgroundTask {

	final YuleApi api;
	final DataCallback callback;
	final int start;
	final int count;
	final int sort;
	private List items;
	
	LoadSortedListTask(YuleApi api, Void[] progress, int start, int count, int sort, DataCallback callback) {
		super(progress);
		
		this.api = api;
		this.start = start;
		this.count = count;
		this.sort = sort;
		this.callback = callback;
	}

	@Override
	public RequestError doInBackground(Object... params) throws IOException, JSONException {
		return loadSorted((Void[]) params);
	}
	
	/**doInBackground()*/
	public RequestError loadSorted(Void[] params) throws IOException, JSONException {
		// A new list per run keeps entries from an earlier request out of this one.
		items = new ArrayList();
		return api.loadTopicList(items, start, count, sort, false);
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
