/*
 * Starts an update check and hands the result to UpdateCallback. A forced check shows a cancelable
 * progress dialog and always runs. An automatic check first reads the postponement time saved by
 * the cancel button in the "setting" preferences.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.zenravio.yule.base.Yule;

public class UpdateChecker {

    public static void checkUpdate(Context context, boolean force) {
        SharedPreferences prefs = context.getSharedPreferences("setting",
                Context.MODE_PRIVATE);
        // Stays null for automatic checks; UpdateCallback skips dismissal when it is null.
        ProgressDialog progressDialog = null;
        if (force == true) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("检查更新中...");
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.show();
        } else {
            // Skip the automatic check while the user's postponement is still running
            int updateTime = prefs.getInt("don_update", 0);
            // The default of 0 is always in the past, so an automatic check runs when no
            // postponement was ever saved.
            if (updateTime > (System.currentTimeMillis() / 1000)) {
                return;
            }
        }
        UpdateCallback callback = new UpdateCallback(progressDialog, force, prefs, context);
        // The dialog is already showing here, so the callback can dismiss it whatever the outcome.
        Yule.getCacheHelper().queueContextAction(context, callback);
    }
}
