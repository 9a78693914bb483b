// Stand-in for the Sina Weibo SDK: what receives the Weibo app's reply to a share.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

	interface Response {
		void onResponse(ShareResponse response);
	}
}
