// Stand-in for the Sina Weibo SDK (no registry serves it): the error the Weibo services hand to the app's listeners.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

	public WeiboException(String message) {
		super(message);
	}
}
