// Stand-in for the Tencent QQ open API get_user_info. It answers from the users a test (or the start)
// registered with putUser(openId, nickname, avatarUrl); an unknown open id gets an error.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class UserInfo {

	private static final Map<String, JSONObject> users = new HashMap<String, JSONObject>();

	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public static void putUser(String openId, String nickname, String avatarUrl) {
		try {
			users.put(openId, new JSONObject().put("ret", 0).put("nickname", nickname)
					.put("figureurl_qq_2", avatarUrl));
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public void getUserInfo(IUiListener listener) {
		JSONObject user = users.get(token.openId);
		if (user == null) {
			listener.onError(new UiError(100030, "user not found", token.openId));
		} else {
			listener.onComplete(user);
		}
	}
}
