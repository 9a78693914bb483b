/*
 * Receives WeChat SDK responses: onCreate builds an IWXAPI with the configured WeChat app id and
 * hands it the launching intent, and onNewIntent does the same for later intents. A successful
 * auth response passes its code to WeixinLogin. Any other response is turned into a success flag
 * and message for the StatusCallback.
 */
package com.zenravio.social.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import unnamed.AppConfigRegistry;
import unnamed.SharePlatform;
import unnamed.StatusCallback;
import unnamed.WeixinLogin;

public abstract class WXEntryActivity extends Activity implements
		IWXAPIEventHandler {

	private IWXAPI api;
	/**
	 * Must be set through setListener before a non-auth response arrives, because onResp calls it
	 * without a null check.
	 */
	private StatusCallback listener;

	public void setListener(StatusCallback listener) {
		this.listener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this,
				AppConfigRegistry.get(SharePlatform.WEIXIN).getAppId(), false);
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent in step with the intent just handed to the SDK.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		// The activity finishes on every response, before the result is handled.
		finish();
		String msg = "";
		boolean ret = false;
		if (resp instanceof SendAuth.Resp) {
			switch (resp.errCode) {
			// 用户同意
			case BaseResp.ErrCode.ERR_OK:
				String code = ((SendAuth.Resp) resp).code;
				// 登录API
				WeixinLogin.getInstance(this).login(code);
				break;
			default:
				break;
			}
		} else {
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				msg = "未通过审核！";
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				msg = "取消分享！";
				finish();
				break;
			case BaseResp.ErrCode.ERR_OK:
				msg = "分享成功！";
				// ERR_OK is the only code that reports true; denied, cancelled and unknown codes
				// all report false, and unknown codes report an empty message.
				ret = true;
				finish();
				break;
			default:
				break;
			}
			listener.onStatus(ret, msg);
		}
	}
}
