/*
 * Handles the answer to an update check. It dismisses any progress dialog. When an update exists,
 * it saves the update flag, URL and current version code in the given preferences. It prompts the
 * user when the check was forced or the login state equals 1. With no update, it clears those keys
 * and confirms only for a forced check. The confirm and cancel listeners reach back into this
 * object for the context and preferences.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.zenravio.yule.base.Yule;

final class UpdateCallback implements DataCallback {
	
	final ProgressDialog progressDialog;
	/**
	 * True for a check the user started; it decides whether "no update" and errors are shown
	 * instead of staying silent.
	 */
	final boolean force;
	final SharedPreferences prefs;
	final Context context;
	
	UpdateCallback(ProgressDialog progressDialog, boolean force, SharedPreferences prefs, Context context){
        this.progressDialog = progressDialog;
        this.force = force;
        this.prefs = prefs;
        this.context = context;
    }

	public void onUpdateInfo(UpdateInfo result) {
		if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (result.isUpdate) {
            prefs.edit().putBoolean("is_update", true)
            .putString("update_url", result.updateUrl).putInt("current_version",
            		Yule.getVersionCode()).commit();
            // An automatic check where the login state is not 1 saves the update info but shows no
            // prompt.
            if (force || Yule.getCacheHelper().getLoginState() == 1) {
            	UpdateConfirmListener confirmListener = new UpdateConfirmListener(this, result);
            	UpdateCancelListener cancelListner = new UpdateCancelListener(this);
            	CommentMenu.showDialog(Yule.getInstance()
            			.getCurrentActivity(), result.updateTitle,
            			result.updateMsg, "立即更新", "暂不更新",confirmListener ,cancelListner);
            	StatsTracker.onEvent(context, "ShowUpdate");
            }
        }else {
        	// Removing the keys means a stale "update available" flag never survives a check that
        	// found nothing.
        	prefs.edit().remove("is_update").remove("update_url")
        	.remove("current_version").commit();
        	if (force){
        		CommentMenu.showConfirmDialog(context, "您已经是最新版本了！",
        				"关闭", null, null);
        	}
        }
		
	}

	@Override
	public void onError(RequestError result) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if (force){
			// Automatic checks fail silently; only a forced check shows the error text.
			ToastUtil.showToast(result.getMessage());
		}
		prefs.edit().remove("is_update").remove("update_url").commit();
	}

	@Override
	public void onSuccess(Object result) {
		onUpdateInfo((UpdateInfo) result);
	}

}
