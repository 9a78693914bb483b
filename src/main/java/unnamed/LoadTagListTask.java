/*
 * Loads a list through api.loadStarFeedList on a background step and delivers it through a
 * DataCallback. The tags field is set by the background step and read by onResult, which calls
 * onSuccess on code 0 and onError otherwise.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class LoadTagListTask extends BackgroundTask {

	final YuleApi api;
	final DataCallback callback;
	private List tags;
	
	LoadTagListTask(YuleApi api, Void[] progress, DataCallback callback) {
		super(progress);
		
		this.api = api;
		this.callback = callback;
	}

	@Override
	public RequestError doInBackground(Object... params) throws IOException, JSONException {
		return loadTags((Void[]) params);
	}
	
	/**doInBackground()*/
	public RequestError loadTags(Void[] params) throws IOException, JSONException {
		// A new list per run keeps earlier tags out of the result.
		tags = new ArrayList();
		return api.loadStarFeedList(tags);
	}

	/**onPostExecute(result)*/
	@Override
	public void onResult(RequestError result) {
		if (result.getCode() == 0)	{
			if(callback != null){
				callback.onSuccess(tags);
			}
		} else	{
			if(callback != null){
				callback.onError(result);
			}
		}
	}

}
