// Stand-in for the Sina Weibo SDK: reads the Weibo app's reply out of the intent that brings it back.
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

public interface IWeiboShareAPI {

	boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response);
}
