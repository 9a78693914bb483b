/*
 * Loads a list through api.loadTagList on a background step and delivers it through a
 * DataCallback. The entries field is created by the background step and read by onResult, which
 * calls onSuccess on code 0 and onError otherwise.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class LoadEntryListTask extends BackgroundTask {

	final YuleApi api;
	private List entries;
	final DataCallback callback;
	
	LoadEntryListTask(YuleApi api, Void[] progress, DataCallback callback) {
		super(progress);
		
		this.api = api;
		this.callback = callback;
	}

	@Override
	public RequestError doInBackground(Object... params) throws IOException, JSONException {
		return loadEntries((Void[]) params);
	}
	
	/**doInBackground()*/
	public RequestError loadEntries(Void[] params) throws IOException, JSONException {
		// A new list per run keeps entries from an earlier run out of the result.
		entries = new ArrayList();
		return api.loadTagList(entries);
	}

	/**onPostExecute(result)*/
	@Override
	public void onResult(RequestError result) {
		if (result.getCode() == 0)	{
			if(callback != null){
				callback.onSuccess(entries);
			}
		} else	{
			if(callback != null){
				callback.onError(result);
			}
		}
	}

}
