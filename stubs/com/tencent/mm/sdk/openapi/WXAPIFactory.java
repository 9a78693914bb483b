// Stand-in for the WeChat SDK. Nothing reaches WeChat: every request the app sends is recorded in SENT
// for a test to see. The WeChat app answers by starting the app's entry activity with an intent; a test
// (or the start) builds that intent with replyIntent(req, errCode, code) -- the person's answer, e.g.
// ERR_OK with an auth code, or ERR_USER_CANCEL -- and handleIntent reads it back into the reply.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {

	public static final List<BaseReq> SENT = new ArrayList<BaseReq>();

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				SENT.add(req);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra("_wxapi_command_type")) {
					return false;
				}
				BaseResp resp;
				if (intent.getIntExtra("_wxapi_command_type", 0) == SendAuth.TYPE) {
					SendAuth.Resp auth = new SendAuth.Resp();
					auth.code = intent.getStringExtra("_wxapi_sendauth_resp_token");
					resp = auth;
				} else {
					resp = new SendMessageToWX.Resp();
				}
				resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", 0);
				resp.transaction = intent.getStringExtra("_wxapi_baseresp_transaction");
				handler.onResp(resp);
				return true;
			}
		};
	}

	public static Intent replyIntent(BaseReq req, int errCode, String code) {
		Intent intent = new Intent();
		intent.putExtra("_wxapi_command_type", req.getType());
		intent.putExtra("_wxapi_baseresp_errcode", errCode);
		intent.putExtra("_wxapi_baseresp_transaction", req.transaction);
		intent.putExtra("_wxapi_sendauth_resp_token", code);
		return intent;
	}
}
