/*
 * Shows a fragment in a container by posting a FragmentReplaceTask to a shared Handler; the task
 * calls replaceFragment and retries through the same handler on failure.
 */
package unnamed;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentUtil {
	public static Handler handler;

	public static void postShowFragment(FragmentManager fragmentManager, int container_id, BaseFragment baseFragment){
		// The handler is created lazily on the thread of the first call, so that thread needs a
		// Looper.
		if (handler == null) {
			handler = new Handler();
		}
		Runnable task = new FragmentReplaceTask(fragmentManager, container_id, baseFragment);
		handler.post(task);
	}
	
	static void replaceFragment(FragmentManager fragmentManager, int container_id, BaseFragment baseFragment) {
		FragmentTransaction tx = fragmentManager.beginTransaction();
		Fragment fragment = fragmentManager.findFragmentById(container_id);
		if (fragment == null) {
			tx.add(container_id, baseFragment);
		} else {
			tx.replace(container_id, baseFragment);
		}
		tx.commitAllowingStateLoss();
		// Executing the transaction immediately lets failures from it surface inside
		// FragmentReplaceTask.run, which catches them and retries.
		fragmentManager.executePendingTransactions();
	}
	
}
