// Stand-in for the WeChat SDK: a web page sent to a chat (scene 0) or to Moments (scene 1), and its reply.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendMessageToWX {

	public static final int TYPE = 2;

	public static class Req extends BaseReq {
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public String title;
		public String description;
		public String webpageUrl;
		public Bitmap thumb;
		public int scene;

		@Override
		public int getType() {
			return TYPE;
		}
	}

	public static class Resp extends BaseResp {
		@Override
		public int getType() {
			return TYPE;
		}
	}
}
