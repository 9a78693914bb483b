/*
 * Logs a user in through a third-party account on a background step, then shares or logs out on
 * the result. The background step sends type, openid, nickname and avatar, turns the response's
 * flag and msg into a RequestError, and on flag 0 records whether the account was newly registered
 * and, when no account is loaded, saves and loads the returned user. onResult reads the registered
 * field set by that step, so it relies on running after it; on success it notifies the callback
 * before sharing, and on failure it logs out of the matching platform before calling onError.
 */
package unnamed;

import android.app.Activity;

import com.zenravio.yule.base.Yule;

import java.io.IOException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 	第三方登录任务
 */
class ThirdPartyLoginTask extends BackgroundTask {

	final YuleApi api;
	final String openId;
	final int type;
	final String avatar;
	final String nickname;
	final Activity activity;
	final DataCallback callback;

	/**
	 * Set from the response's is_register on flag 0; stays false on any other flag or when data
	 * cannot be read, which suppresses the sharing in onResult.
	 */
	public boolean registered = false;
	
	ThirdPartyLoginTask(YuleApi api, Void[] progress, int type, String openId, String nickname, String avatar, Activity activity, DataCallback callback) {
		super(progress);
		
		this.api = api;
		this.type = type;
		this.openId = openId;
		this.nickname = nickname;
		this.avatar = avatar;
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public RequestError doInBackground(Object... params) throws IOException, JSONException {
		return requestLogin((Void[]) params);
	}
	
	/**doInBackground()*/
	public RequestError requestLogin(Void[] params) throws IOException, JSONException {
		// 第三方登录
		if (api.getLoginState() == 0) {
			// A logged-out state returns early, so neither the request nor the user save happens.
			return RequestError.NO_NETWORK;
		}
		
		String url = api.buildApiUrl(1001);
		// The nickname and avatar are URL-encoded so that '&' or spaces in them keep the query
		// string intact.
		String otherUrl = "&type=" + type + "&openid=" + openId + "&nickname=" + URLEncoder.encode(nickname, "UTF-8") + "&avatar=" + URLEncoder.encode(avatar, "UTF-8");
		url += otherUrl;
		String response = api.cache.readAssetText(url);
		JSONObject root = new JSONObject(response);
		int flag = root.getInt("flag");
		// optString lets a response without msg still produce a RequestError instead of throwing.
		String msg = root.optString("msg");
		
		switch (flag) {
			case 0 :
				try {
					JSONObject dataObj= root.getJSONObject("data");
					// Any nonzero is_register counts as registered; a missing key defaults to 0,
					// meaning not registered.
					this.registered = dataObj.optInt("is_register", 0) != 0;
					
					// The user is saved only when no account is loaded yet, so an existing account
					// is not overwritten by this login.
					if(api.account == null)	{
						String uid = dataObj.optString("uid");
						// These locals shadow the fields of the same names, so saveUser receives
						// the avatar and nickname returned by the server rather than the ones that
						// were sent.
						String avatar = dataObj.optString("avatar");
						String nickname = dataObj.optString("nickname");
						AppPrefs.getInstance().saveUser(activity, uid, avatar, nickname, type);
						api.loadCurrentUser();
						
						PermissionManager.getInstance().registerCallback(null);
					}
				} catch (JSONException e) {
					// A JSON error inside data is printed and swallowed, so the task still returns
					// flag 0 and onResult treats the login as successful.
					e.printStackTrace();
				}
				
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
			// 登录成功后，调用第三方分享
			if(callback != null)	{
				callback.onSuccess(null);
			}
			// Sharing happens only after a new registration: type 1 and type 2 each call their own
			// share helper, and other types share nothing.
			if(registered)	{
				switch(type) {
				case 1:
					ContentShareHelper.shareLoginFriend(activity);
					break;
					
				case 2:
					ContentShareHelper.shareLoginTc(activity);
					break;
				}
			}
		} else	{
			// 登录失败
			if(type == 1)	{
				Yule.getInstance().getImageLoader().logout(activity, SharePlatform.SINA);
			} else if(type == 2)	{
				Yule.getInstance().getImageLoader().logout(activity, SharePlatform.QQ);
			} else if(type == 4)	{
				Yule.getInstance().getImageLoader().logout(activity, SharePlatform.WEIXIN);
			}
			if(callback != null)	{
				callback.onError(result);
			}
		}
	}

}
