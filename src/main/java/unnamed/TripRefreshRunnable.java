/*
 * Posted by onShow when no items are loaded, to run a full load with the overlay.
 */
package unnamed;

class TripRefreshRunnable implements Runnable {

	final TripFragment fragment;

	TripRefreshRunnable(TripFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loadData(true);
	}
}
