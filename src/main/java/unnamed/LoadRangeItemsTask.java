/*
 * Loads the items between start and end through api.loadStarItems and delivers the list through a
 * DataCallback. The items field is created on the background step and read by onResult, which
 * calls onSuccess on code 0 and onError otherwise.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class LoadRangeItemsTask extends BackgroundTask {

	final YuleApi api;
	final DataCallback callback;
	final int start;
	final int end;
	private List items;
	
	LoadRangeItemsTask(YuleApi api, Void[] progress, int start, int end, DataCallback callback) {
		super(progress);
		
		this.api = api;
		this.start = start;
		this.end = end;
		this.callback = callback;
	}

	@Override
	public RequestError doInBackground(Object... params) throws IOException, JSONException {
		return loadItemRange((Void[]) params);
	}
	
	/**doInBackground()*/
	public RequestError loadItemRange(Void[] params) throws IOException, JSONException {
		// A fresh list per run keeps each range separate from earlier ranges.
		items = new ArrayList();
		return api.loadStarItems(items, start, end);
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
