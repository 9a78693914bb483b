/*
 * Handles push broadcasts. For action 10001 it parses the payload as JSON: type 5 stores a message
 * hint, and the other known types may post a notification whose tap sends an AppLauncherReceiver
 * broadcast carrying type and tag. For action 10002 it records the client id and queues its
 * registration when it differs from the stored push_id. AppPrefs switches decide whether types 2,
 * 4 and 6 notify and whether hints with ids 1, 4, 8 and 9 are saved.
 */
package com.zenravio.yule.open;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.zenravio.yule.R;
import com.zenravio.yule.base.Yule;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MessageHint;
import unnamed.MessageHintStore;
import unnamed.PushIdCallback;
import unnamed.NotificationUtil;
import unnamed.AppPrefs;
import unnamed.StringUtil;
import unnamed.UserSessionUtils;

public class GexinReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		switch (bundle.getInt("action")) {
		// 透传消息
		case 10001:
			byte[] payload = bundle.getByteArray("payload");
			if (payload != null) {
				// Decodes the bytes with the platform default charset.
				String data = new String(payload);
				try {
					JSONObject jsonObject = new JSONObject(data);
					// A missing or non-integer type throws JSONException, which the catch below
					// absorbs, so no notification appears.
					int type = jsonObject.getInt("type");
					if (type == 5) {
						//消息提醒
						handlePushMessage(context, jsonObject);
						break;
					}
					String title = jsonObject.optString("title");
					String content = jsonObject.optString("content");
					String tag;
					// intercept true means no notification; each case clears it when its type is
					// allowed to show.
					boolean intercept = true;
					switch (type) {
					case 1:			//文本消息
						intercept = false;
						tag = null;
						break;
					case 2:			//专辑消息
						tag = jsonObject.getString("aid");
						if (AppPrefs.getInstance().isYuleHeadEnabled()) {
							intercept = false;
						}
						break;
					case 3:			//带链接消息
						tag = jsonObject.getString("msg_link");
						intercept = false;
						break;
					case 4:			//帖子消息
						tag = jsonObject.getString("tid");
						if (AppPrefs.getInstance().isYuleHeadEnabled()) {
							intercept = false;
						}
						break;
					case 6:			//旅行提醒
						tag = jsonObject.getString("id");
						if (AppPrefs.getInstance().isStarTripEnabled()) {
							intercept = false;
						}
						break;
					// Unknown types leave onReceive at once.
					default:
						// 未知类型不显示通知
						return;
					}
					if (!intercept) {
						Intent demoIntent = new Intent("com.zenravio.yule.AppLauncherReceiver");
						demoIntent.putExtra("type", type);
						demoIntent.putExtra("tag", tag);
						// The id is the current time truncated to int, so each message usually
						// gets a separate notification; as the request code it also gives each
						// notification its own PendingIntent and extras.
						int notifyId = (int) System.currentTimeMillis();
						PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notifyId,
								demoIntent, PendingIntent.FLAG_UPDATE_CURRENT);
						NotificationUtil.showNotification(context, notifyId, R.drawable.app_icon,
								BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon), title, title, content, pendingIntent);
					}
					
				} catch (JSONException e) {
				}
			}
			break;
		case 10002:
			String cid = bundle.getString("clientid");
			// Stored even when it matches the saved push_id, so it is set on every 10002
			// broadcast.
			Yule.channelName = cid;
			SharedPreferences prefs = context.getSharedPreferences("device", 0);
			// Registration is queued only when the id is non-null and differs from push_id in the
			// "device" preferences.
			if (cid != null && !cid.equals(prefs.getString("push_id", null))) {
				// reg token
			    Yule.getCacheHelper().queueFetchAction(cid, new PushIdCallback(this, prefs, cid));
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 显示消息提醒的角标
	 */
	private void handlePushMessage(Context context, JSONObject json) throws JSONException{
		String uid = json.optString("uid");
		// Only when a user with a uid is logged in, and the message carries a uid for a different
		// user, is the hint dropped; with no user logged in every hint passes this check.
		if (!(UserSessionUtils.getCurrentUser() == null || UserSessionUtils.getCurrentUser().uid==null)) {
			if (!StringUtil.isEmpty(uid) && !UserSessionUtils.getCurrentUser().uid.equals(uid)) {
				return;
			}
		}
		int id = json.getInt("id");
		// Ids 1, 9, 4 and 8 are shown only if their AppPrefs switch is on; any other id is always
		// saved.
		if ((id==1 && !AppPrefs.getInstance().isYuleHeadEnabled()) || (id==9 && !AppPrefs.getInstance().isStarTripEnabled()) || ((id==4 || id ==8) && !AppPrefs.getInstance().isReceiveCommentEnabled())) {
			//不显示提示图标
		}else{
			// Saves a hint for this id with a count of 1.
			MessageHint hint = new MessageHint(id, 1);
			new MessageHintStore(context).saveHint(hint);
		}
	}
}
