/*
 * Loads an ArticleDetailPage for one id through api.loadNewsDetail and delivers it through a
 * DataCallback. The result3 field is filled on the background step and read by onResult, which
 * calls onSuccess on code 0 and onError otherwise.
 */
package unnamed;

import java.io.IOException;

import org.json.JSONException;

class LoadResultTask extends BackgroundTask {

	final YuleApi api;
	final DataCallback callback;
	final int id;
	ArticleDetailPage result3;
	
	LoadResultTask(YuleApi api, Void[] progress, int id, DataCallback callback) {
		super(progress);
		
		this.api = api;
		this.id = id;
		this.callback = callback;
	}

	@Override
	public RequestError doInBackground(Object... params) throws IOException, JSONException {
		return loadResult((Void[]) params);
	}
	
	/**doInBackground()*/
	public RequestError loadResult(Void[] params) throws IOException, JSONException {
		// A new page object per run is handed to loadNewsDetail to fill.
		result3 = new ArticleDetailPage();
		return api.loadNewsDetail(id, true, result3, false);
	}

	/**onPostExecute(result)*/
	@Override
	public void onResult(RequestError result) {
		if (result.getCode() == 0)	{
			if(callback != null){
				callback.onSuccess(result3);
			}
		} else	{
			if(callback != null){
				callback.onError(result);
			}
		}
	}

}
