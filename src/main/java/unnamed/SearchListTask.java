/*
 * Searches through api.searchStars with a keyword on a background step and delivers the matching
 * list through a DataCallback. The items field is created by the background step and read by
 * onResult, which calls onSuccess on code 0 and onError otherwise.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class SearchListTask extends BackgroundTask {

	final YuleApi api;
	final DataCallback callback;
	final String keyword;
	List items;
	
	SearchListTask(YuleApi api, Void[] progress, String keyword, DataCallback callback) {
		super(progress);
		
		this.api = api;
		this.keyword = keyword;
		this.callback = callback;
	}

	@Override
	public RequestError doInBackground(Object... params) throws IOException, JSONException {
		return search((Void[]) params);
	}
	
	/**doInBackground()*/
	public RequestError search(Void[] params) throws IOException, JSONException {
		// A new list per search keeps earlier matches out of the result.
		items = new ArrayList();
		return api.searchStars(keyword, items);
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
