// Stand-in for the Sina Weibo open API that revokes the app's token; it answers {"result":"true"}.
package com.sina.weibo.sdk.openapi;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

public class LogoutAPI {

	public LogoutAPI(Oauth2AccessToken accessToken) {
	}

	public void logout(RequestListener listener) {
		listener.onComplete("{\"result\":\"true\"}");
	}
}
