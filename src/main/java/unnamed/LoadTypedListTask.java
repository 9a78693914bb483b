/*
 * Loads a list through api.loadEventList for a type and subtype, and delivers it through a
 * DataCallback. The items field is created on the background step and read by onResult, which
 * calls onSuccess on code 0 and onError with the RequestError otherwise.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class LoadTypedListTask extends BackgroundTask {

	final YuleApi api;
	final DataCallback callback;
	final int type;
	final int subtype;
	List items;
	
	LoadTypedListTask(YuleApi api, Void[] progress, int type, int subtype, DataCallback callback) {
		super(progress);
		
		this.api = api;
		this.type = type;
		this.subtype = subtype;
		this.callback = callback;
	}

	@Override
	public RequestError doInBackground(Object... params) throws IOException, JSONException {
		return loadTyped((Void[]) params);
	}
	
	/**doInBackground()*/
	public RequestError loadTyped(Void[] params) throws IOException, JSONException {
		// A new list per run keeps results for an earlier type out of this one.
		items = new ArrayList();
		return api.loadEventList(type, subtype, items);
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
