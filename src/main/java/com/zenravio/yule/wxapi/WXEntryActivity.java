/*
 * Sets the share callback as the listener before the parent's onCreate runs, so it is already in
 * place when that code runs.
 */
package com.zenravio.yule.wxapi;

import android.os.Bundle;

import unnamed.WeixinLogin;

/**
 * The activity WeChat starts with its reply (it must sit in the app package's wxapi folder); a share
 * reply goes to the listener of the share in progress.
 */
public class WXEntryActivity extends com.zenravio.social.manager.WXEntryActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setListener(WeixinLogin.getInstance(this).getShareCallback());
		super.onCreate(savedInstanceState);
	}
}
