/*
 * Posted from createView to start the first full load with the loading overlay.
 */
package unnamed;

class TripInitRunnable implements Runnable {

	final TripFragment fragment;

	TripInitRunnable(TripFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loadData(true);
	}
}
