/*
 * Requests one detail record from the API on a background step, parses it into a LaunchPopup and
 * delivers it through a DataCallback. The background step stores the parsed object in the detail
 * field, which onResult later passes to onSuccess. The JSON flag and msg become the returned
 * RequestError, and a logged-out state returns RequestError.NO_NETWORK before any request is made.
 */
package unnamed;

import com.zenravio.yule.base.Yule;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class FetchItemDetailTask extends BackgroundTask {

	final YuleApi api;
	final DataCallback callback;
	LaunchPopup detail;
	
	FetchItemDetailTask(YuleApi api, Void[] progress, DataCallback callback) {
		super(progress);
		
		this.api = api;
		this.callback = callback;
	}
	
	@Override
	public RequestError doInBackground(Object... params) throws IOException, JSONException {
		return requestDetail((Void[]) params);
	}
	
	/**doInBackground()*/
	public RequestError requestDetail(Void[] params) throws IOException, JSONException {
		if (api.getLoginState() == 0) {
			return RequestError.NO_NETWORK;
		}
		
		String url = api.buildApiUrl(1007);
		String response = api.cache.readAssetText(url);
		JSONObject root = new JSONObject(response);
		int flag = root.getInt("flag");
		String msg = root.getString("msg");
		
		switch (flag) {
		case 0 :
			// The data node may be a JSON object or an array: when getJSONObject fails, the first
			// element of the array is used instead, and an empty array leaves data null.
			JSONObject data = null;
			try{
				data = root.getJSONObject("data");
			}catch(Exception e){
				if(root.getJSONArray("data") != null && root.getJSONArray("data").length() > 0){
					data = root.getJSONArray("data").getJSONObject(0);
				}
			}
			detail = LaunchPopup.fromJson(data);
			
			// A null parse result turns a success flag into NO_DATA; only a parsed detail causes
			// the raw response to be saved through AppPrefs.saveNotices.
			if (detail == null) {
				return RequestError.NO_DATA;
			} else {
				AppPrefs.getInstance().saveNotices(response);
			}
			
			break;
		case 1001:
		// Flags 1001 and 1003 clear the stored device info and register this task with Yule, and
		// the flag is still returned as the error code.
		case 1003:
			api.clearDeviceInfo();
			Yule.registerListener(this);
			break;
			
		default :
			break;
		}
		
		return new RequestError(flag, msg);
	}

	/**onPostExecute(result)*/
	@Override
	public void onResult(RequestError result) {
		if (result.getCode() == 0) {
			if (callback != null)	{
				callback.onSuccess(detail);
			}
		} else {
			if (callback != null)	{
				callback.onError(result);
			}
		}
	}

}
