// Stand-in for the Sina Weibo SDK sign-in (SSO). It signs no one in by itself: authorize() only keeps
// the app's listener as pending; the caller (a test, or the start) then plays the person's answer with
// completeAuth(uid, token, expiresIn) or cancelAuth(), which hand the listener what Weibo would.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

	private static WeiboAuthListener pending;

	public SsoHandler(Activity activity, WeiboAuth weiboAuth) {
	}

	public void authorize(WeiboAuthListener listener) {
		pending = listener;
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}

	public static boolean isPending() {
		return pending != null;
	}

	/** The person accepted: the listener gets the token bundle Weibo returns. */
	public static void completeAuth(String uid, String token, long expiresIn) {
		Bundle values = new Bundle();
		values.putString("uid", uid);
		values.putString("access_token", token);
		values.putString("expires_in", String.valueOf(expiresIn));
		WeiboAuthListener listener = pending;
		pending = null;
		listener.onComplete(values);
	}

	/** The person backed out of the Weibo sign-in. */
	public static void cancelAuth() {
		WeiboAuthListener listener = pending;
		pending = null;
		listener.onCancel();
	}
}
