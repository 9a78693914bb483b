// Stand-in for the Getui push SDK. Nothing is received from a push server. initialize() hands the app,
// as Getui does, its client id in a broadcast (action ACTION, extras "action" 10002 and "clientid");
// a test (or the start) delivers a pass-through message with sendMessage(payload): a broadcast with
// "action" 10001 and the "payload" bytes, which the app's receiver for ACTION handles.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

public class PushManager {

	public static final String ACTION = "com.igexin.sdk.action.standin";

	private static PushManager instance;

	private Context context;

	public static synchronized PushManager getInstance() {
		if (instance == null) {
			instance = new PushManager();
		}
		return instance;
	}

	public void initialize(Context context) {
		this.context = context.getApplicationContext();
		Intent intent = new Intent(ACTION).setPackage(this.context.getPackageName());
		intent.putExtra("action", 10002);
		intent.putExtra("clientid", "standin-" + this.context.getPackageName());
		this.context.sendBroadcast(intent);
	}

	public void sendMessage(byte[] payload) {
		Intent intent = new Intent(ACTION).setPackage(context.getPackageName());
		intent.putExtra("action", 10001);
		intent.putExtra("payload", payload);
		context.sendBroadcast(intent);
	}
}
