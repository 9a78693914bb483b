/*
 * A callback run before a QQ share: a Supporter result is shared on platform code 2 with its uid,
 * nickname and avatar, while an error triggers logout for SharePlatform.QQ and is forwarded
 * unguarded, so callback must be set.
 */
package unnamed;

import android.app.Activity;

import com.zenravio.yule.base.Yule;

class ShareQqCallback implements DataCallback {

	final YuleApi api;
	final Activity activity;
	final DataCallback callback;
	
	ShareQqCallback(YuleApi api, Activity activity, DataCallback callback) {
		this.api = api;
		this.activity = activity;
		this.callback = callback;
	}
	
	@Override
	public void onError(RequestError error) {
		Yule.getInstance().getImageLoader().logout(activity, SharePlatform.QQ);
		callback.onError(error);
	}

	@Override
	public void onSuccess(Object result) {
		// Any other result type throws ClassCastException.
		share((Supporter) result);
	}
	
	public void share(Supporter account) {
		api.shareToPlatform(activity, 2, account.uid, account.nickname, account.avatar, callback);
	}
}
