/*
 * Loads one PollArticle for an id through api.loadTopicDetail and delivers it through a
 * DataCallback. The result comes back through the holders array, which onResult reads after the
 * background step returns.
 */
package unnamed;

import java.io.IOException;

import org.json.JSONException;

class LoadHolderArrayTask extends BackgroundTask {

	final YuleApi api;
	final DataCallback callback;
	final int id;
	private PollArticle[] holders;
	
	LoadHolderArrayTask(YuleApi api, Void[] progress, int id, DataCallback callback) {
		super(progress);
		
		this.api = api;
		this.id = id;
		this.callback = callback;
	}

	@Override
	public RequestError doInBackground(Object... params) throws IOException, JSONException {
		return loadArray((Void[]) params);
	}
	
	/**doInBackground()*/
	public RequestError loadArray(Void[] params) throws IOException, JSONException {
		// The one-element array lets loadTopicDetail hand back a PollArticle by writing slot 0;
		// onResult passes holders[0], which stays null if nothing was written.
		holders = new PollArticle[1];
		return api.loadTopicDetail(holders, id, false);
	}

	/**onPostExecute(result)*/
	@Override
	public void onResult(RequestError result) {
		if (result.getCode() == 0)	{
			if(callback != null){
				callback.onSuccess(holders[0]);
			}
		} else	{
			if(callback != null){
				callback.onError(result);
			}
		}
	}

}
