/*
 * Loads a SharePanel through api.loadTripList for the given id, page and size, then passes it to a
 * DataCallback. The holder field is filled on the background step and read by onResult, which
 * calls onSuccess on code 0 and onError otherwise.
 */
package unnamed;

import java.io.IOException;

import org.json.JSONException;

class LoadDetailTask extends BackgroundTask {

	final YuleApi api;
	final DataCallback callback;
	final int id;
	final int page;
	final int size;
	private SharePanel holder;
	
	LoadDetailTask(YuleApi api, Void[] progress, int id, int page, int size, DataCallback callback) {
		super(progress);
		
		this.api = api;
		this.id = id;
		this.page = page;
		this.size = size;
		this.callback = callback;
	}

	@Override
	public RequestError doInBackground(Object... params) throws IOException, JSONException {
		return loadDetail((Void[]) params);
	}
	
	/**doInBackground()*/
	public RequestError loadDetail(Void[] params) throws IOException, JSONException {
		// A new holder is created per run and handed to loadTripList to fill, so the object given
		// to onSuccess is the one that call received.
		holder = new SharePanel();
		return api.loadTripList(id, page, size, holder, false);
	}

	/**onPostExecute(result)*/
	@Override
	public void onResult(RequestError result) {
		if (result.getCode() == 0)	{
			if(callback != null){
				callback.onSuccess(holder);
			}
		} else	{
			if(callback != null){
				callback.onError(result);
			}
		}
	}

}
