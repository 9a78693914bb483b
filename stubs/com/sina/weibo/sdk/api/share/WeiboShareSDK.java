// Stand-in for the Sina Weibo SDK: the reply intent carries "_weibo_resp_errcode" and "_weibo_resp_errstr";
// an intent without them is not a Weibo reply and is left alone.
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;

public class WeiboShareSDK {

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new IWeiboShareAPI() {
			@Override
			public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
				if (!intent.hasExtra("_weibo_resp_errcode")) {
					return false;
				}
				ShareResponse resp = new ShareResponse();
				resp.errCode = intent.getIntExtra("_weibo_resp_errcode", 0);
				resp.errMsg = intent.getStringExtra("_weibo_resp_errstr");
				response.onResponse(resp);
				return true;
			}
		};
	}
}
