/*
 * Single-method callback handed an Activity, as ActivityLogoutTask does.
 */
package unnamed;

import android.app.Activity;

public interface PendingCallback {
	public void onActivity(Activity activity);
}
