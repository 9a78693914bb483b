/*
 * Passes the stored BaseActivity to Yule's pending callback, then empties that slot so the
 * callback runs only once.
 */
package unnamed;

import com.zenravio.yule.base.BaseActivity;
import com.zenravio.yule.base.Yule;

/**
 * Runs Yule's pending activity callback, then clears it.
 */
public final class ActivityLogoutTask implements Runnable {
	final BaseActivity activity;
	public ActivityLogoutTask(BaseActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		// A null pending callback would throw NullPointerException here.
		Yule.getPendingCallback(Yule.getYule())
				.onActivity(activity);
		Yule.setPendingCallback(Yule.getYule(), null);
	}
}
