/*
 * Loads a list through api.searchHeadlines using type, id and keyword, and delivers it through a
 * DataCallback. The items field is created by the background step and read by onResult, which
 * calls onSuccess on code 0 and onError with the RequestError otherwise; a null callback drops
 * both.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class LoadNamedListTask extends BackgroundTask {

	final YuleApi api;
	final DataCallback callback;
	final int type;
	final int id;
	final String keyword;
	private List items;
	
	LoadNamedListTask(YuleApi api, Void[] progress, int type, int id, String keyword, DataCallback callback) {
		super(progress);
		
		this.api = api;
		this.type = type;
		this.id = id;
		this.keyword = keyword;
		this.callback = callback;
	}

	@Override
	public RequestError doInBackground(Object... params) throws IOException, JSONException {
		return loadNamed((Void[]) params);
	}
	
	/**doInBackground()*/
	public RequestError loadNamed(Void[] params) throws IOException, JSONException {
		// A fresh list per run keeps results from an earlier search out of this one.
		items = new ArrayList();
		return api.searchHeadlines(type, id, keyword, items);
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
