// Stand-in for the Sina Weibo SDK: the reply of the Weibo app to a share (errCode 0 ok, 1 cancelled, 2 failed).
package com.sina.weibo.sdk.api.share;

public class ShareResponse {

	public int errCode;
	public String errMsg;
}
