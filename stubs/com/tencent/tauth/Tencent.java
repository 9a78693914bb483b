// Stand-in for the Tencent QQ SDK. Sign-in: login() only keeps the app's listener as pending; the caller
// (a test, or the start) plays the person's answer with completeLogin(openId, token, expiresIn) or
// cancelLogin(), which hand the listener what QQ would. Share: nothing is sent; each shareToQQ /
// shareToQzone bundle is recorded in SHARES (with "channel" "qq" or "qzone") and the listener is told
// the share went through, as QQ does when the person sends it.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Tencent {

	public static final List<Bundle> SHARES = new ArrayList<Bundle>();

	private static IUiListener pendingLogin;

	private final QQToken token;

	private Tencent(String appId) {
		token = new QQToken(appId);
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		pendingLogin = listener;
	}

	public static boolean isLoginPending() {
		return pendingLogin != null;
	}

	/** The person accepted: the listener gets the JSON QQ returns. */
	public static void completeLogin(String openId, String accessToken, long expiresIn) {
		JSONObject json = new JSONObject();
		try {
			json.put("ret", 0).put("openid", openId).put("access_token", accessToken)
					.put("expires_in", expiresIn);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		IUiListener listener = pendingLogin;
		pendingLogin = null;
		listener.onComplete(json);
	}

	/** The person backed out of the QQ sign-in. */
	public static void cancelLogin() {
		IUiListener listener = pendingLogin;
		pendingLogin = null;
		listener.onCancel();
	}

	public void logout(Context context) {
		token.accessToken = null;
		token.openId = null;
		token.expiresTime = 0;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		token.accessToken = accessToken;
		token.expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
	}

	public void setOpenId(String openId) {
		token.openId = openId;
	}

	public boolean isSessionValid() {
		return !TextUtils.isEmpty(token.accessToken) && token.expiresTime > System.currentTimeMillis();
	}

	public QQToken getQQToken() {
		return token;
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		share("qq", params, listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		share("qzone", params, listener);
	}

	private void share(String channel, Bundle params, IUiListener listener) {
		Bundle shared = new Bundle(params);
		shared.putString("channel", channel);
		SHARES.add(shared);
		try {
			listener.onComplete(new JSONObject().put("ret", 0));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
