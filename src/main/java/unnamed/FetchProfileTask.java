/*
 * Fetches profile data on a background step and delivers it as an UpdateInfo through a
 * DataCallback. When getLoginState() is 0 the task returns RequestError.NO_NETWORK without
 * requesting; otherwise the response's flag and msg become the returned RequestError. The parsed
 * object is kept in profile, and onResult passes it to onSuccess only when the code is 0.
 */
package unnamed;

import com.zenravio.yule.base.Yule;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class FetchProfileTask extends BackgroundTask {

	final YuleApi api;
	final DataCallback callback;
	UpdateInfo profile;
	
	FetchProfileTask(YuleApi api, Void[] progress, DataCallback callback) {
		super(progress);
		
		this.api = api;
		this.callback = callback;
	}

	@Override
	public RequestError doInBackground(Object... params) throws IOException, JSONException {
		return requestProfile((Void[]) params);
	}
	
	/**doInBackground()*/
	public RequestError requestProfile(Void[] params) throws IOException, JSONException {
		// 进行profile请求
		if (api.getLoginState() == 0) {
			return RequestError.NO_NETWORK;
		}
		
		String url = api.buildApiUrl(1002);
		String response = api.cache.readAssetText(url);
		JSONObject root = new JSONObject(response);
		int flag = root.getInt("flag");
		String msg = root.getString("msg");
		
		switch (flag) {
			case 0 :
				JSONObject fake = root.getJSONObject("data");
				profile = UpdateInfo.fromJson(fake);
				
				break;
			case 1001:
			// Flags 1001 and 1003 clear the stored device info and register this task with Yule;
			// any other nonzero flag reaches onError unchanged.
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
				callback.onSuccess(profile);
			}
		} else	{
			if (callback != null)	{
				callback.onError(result);
			}
		}
	}

}
