// Stand-in for the Sina Weibo open API users/show. It answers from the users a test (or the start)
// registered with putUser(uid, screenName, avatarUrl); an unknown uid gets the error Weibo gives.
package com.sina.weibo.sdk.openapi;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class UsersAPI {

	private static final Map<String, String> users = new HashMap<String, String>();

	public UsersAPI(Oauth2AccessToken accessToken) {
	}

	public static void putUser(String uid, String screenName, String avatarUrl) {
		try {
			users.put(uid, new JSONObject().put("idstr", uid).put("screen_name", screenName)
					.put("profile_image_url", avatarUrl).toString());
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public void show(long uid, RequestListener listener) {
		String user = users.get(String.valueOf(uid));
		if (user == null) {
			listener.onWeiboException(new WeiboException("{\"error\":\"User does not exists!\",\"error_code\":20003}"));
		} else {
			listener.onComplete(user);
		}
	}
}
