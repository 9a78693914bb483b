// Stand-in for WeChat's web sign-in service (sns/oauth2/access_token and sns/userinfo), which turns the
// auth code of a WeChat sign-in into a token and a user. Nothing is fetched: a test (or the start)
// registers what WeChat would answer for a code with grant(code, openId, nickname, avatarUrl); any other
// code gets WeChat's invalid-code error.
package com.tencent.mm.sdk.openapi;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class WXOAuthService {

	private static final Map<String, String> codes = new HashMap<String, String>();
	private static final Map<String, JSONObject> users = new HashMap<String, JSONObject>();

	public static void grant(String code, String openId, String nickname, String avatarUrl) {
		try {
			codes.put(code, openId);
			users.put(openId, new JSONObject().put("openid", openId).put("nickname", nickname)
					.put("headimgurl", avatarUrl));
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** The reply of sns/oauth2/access_token: openid, access_token, expires_in; or errcode and errmsg. */
	public static String accessToken(String appId, String secret, String code) {
		String openId = codes.remove(code);
		if (openId == null) {
			return "{\"errcode\":40029,\"errmsg\":\"invalid code\"}";
		}
		return "{\"openid\":\"" + openId + "\",\"access_token\":\"wx-token-" + openId + "\",\"expires_in\":7200}";
	}

	/** The reply of sns/userinfo for the token accessToken gave. */
	public static String userInfo(String accessToken, String openId) {
		JSONObject user = users.get(openId);
		if (user == null || !accessToken.equals("wx-token-" + openId)) {
			return "{\"errcode\":40001,\"errmsg\":\"invalid credential\"}";
		}
		return user.toString();
	}
}
