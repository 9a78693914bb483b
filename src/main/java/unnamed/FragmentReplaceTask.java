/*
 * Runnable that tries to show a fragment in a container and, when the attempt throws, reposts
 * itself to FragmentUtil.handler until its attempts run out.
 */
package unnamed;

import android.support.v4.app.FragmentManager;

/**
 * 替换fragment，失败时重新投递到Handler再次尝试。
 * 
 */
final class FragmentReplaceTask implements Runnable {
	final FragmentManager fragmentManager;
	final int container_id;
	final BaseFragment baseFragment;
	
	/**
	 * 本task最多重新尝试运行的次数
	 */
	int retryCount;
	
	FragmentReplaceTask(FragmentManager fragmentManager, int container_id, BaseFragment baseFragment) {
		this.fragmentManager = fragmentManager;
		this.container_id = container_id;
		this.baseFragment = baseFragment;
		this.retryCount = 10;
	}

	@Override
	public void run() {
		// Decrementing before the attempt caps runs at ten: the count goes 9 down to 0, and a
		// failure at 0 is dropped without a repost.
		retryCount--;
		try {
			FragmentUtil.replaceFragment(fragmentManager, container_id, baseFragment);
		} catch (Throwable t) {
			if (retryCount > 0) {
				FragmentUtil.handler.post(this);
			}
		}
	}
	
}
