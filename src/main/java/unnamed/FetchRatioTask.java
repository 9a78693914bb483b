/*
 * Requests a ThumbImage for a given ratio on a background step and hands it to a DataCallback. The
 * response's flag and msg become the returned RequestError, and the parsed object is kept in
 * ratioInfo so that onResult can pass it to onSuccess when the code is 0.
 */
package unnamed;

import com.zenravio.yule.base.Yule;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class FetchRatioTask extends BackgroundTask {

	final YuleApi api;
	final DataCallback callback;
	final String ratio;
	ThumbImage ratioInfo;
	
	FetchRatioTask(YuleApi api, Void[] progress, String ratio, DataCallback callback) {
		super(progress);
		
		this.api = api;
		this.ratio = ratio;
		this.callback = callback;
	}

	@Override
	public RequestError doInBackground(Object... params) throws IOException, JSONException {
		return requestRatio((Void[]) params);
	}
	
	/**doInBackground()*/
	public RequestError requestRatio(Void[] params) throws IOException, JSONException {
		// 进行宽高比请求
		String url = api.buildApiUrl(1004);
		// The ratio string is appended to the built URL as is, so a ratio of "1.5" adds
		// "&ratio=1.5".
		String otherUrl = "&ratio=" + ratio;
		url += otherUrl;
		String response = api.cache.readAssetText(url);
		JSONObject root = new JSONObject(response);
		int flag = root.getInt("flag");
		String msg = root.getString("msg");
		
		switch (flag) {
			case 0:
				JSONObject data = root.getJSONObject("data");
				ratioInfo = ThumbImage.fromJson(data);
				break;
			case 1001 :
			// Flags 1001 and 1003 clear the stored device info and register this task with Yule
			// before the error is returned.
			case 1003 :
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
		if (result.getCode() == 0)	{
			if(callback != null)	{
				callback.onSuccess(ratioInfo);
			}
		} else	{
			if(callback != null)	{
				callback.onError(result);
			}
		}
	}

}
