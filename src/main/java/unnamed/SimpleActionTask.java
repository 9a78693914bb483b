/*
 * Sends api.setOrder for an id and type on a background step and reports only the outcome:
 * onResult calls onSuccess(null) on code 0 and onError with the RequestError otherwise, and a null
 * callback drops both.
 */
package unnamed;

import java.io.IOException;

import org.json.JSONException;

class SimpleActionTask extends BackgroundTask {

	final YuleApi api;
	final DataCallback callback;
	final int id;
	final int type;
	
	SimpleActionTask(YuleApi api, Void[] progress, int id, int type, DataCallback callback) {
		super(progress);
		
		this.api = api;
		this.id = id;
		this.type = type;
		this.callback = callback;
	}

	@Override
	public RequestError doInBackground(Object... params) throws IOException, JSONException {
		return performAction((Void[]) params);
	}
	
	public RequestError performAction(Void[] params) throws IOException, JSONException {
		return api.setOrder(id, type);
	}

	@Override
	public void onResult(RequestError result) {
		
		if (result.getCode() == 0) {
			if (callback != null)	{
				callback.onSuccess(null);
			}
		} else {
			if (callback != null)	{
				callback.onError(result);
			}
		}
		
	}

}
