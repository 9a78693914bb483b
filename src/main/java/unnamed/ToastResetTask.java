/*
 * Drops ToastUtil's held toast when run after a delay.
 */
package unnamed;

final class ToastResetTask implements Runnable {
	@Override
	public void run() {
		ToastUtil.toast = null;
	}
}
