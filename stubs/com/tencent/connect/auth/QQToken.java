// Stand-in for the Tencent QQ SDK: the session (app id, open id, access token) a QQ request is made with.
package com.tencent.connect.auth;

public class QQToken {

	public final String appId;
	public String openId;
	public String accessToken;
	public long expiresTime;

	public QQToken(String appId) {
		this.appId = appId;
	}
}
