/*
 * NewsDetailScrollCallback.reloadComments posts this to the activity handler, so loadData runs
 * later on that handler's thread with both flags as captured when posted.
 */
package unnamed;

class NewsDetailRefreshRunnable implements Runnable {

	final NewsDetailScrollCallback callback;

	final boolean showLoading;

	final boolean refreshing;

	NewsDetailRefreshRunnable(NewsDetailScrollCallback callback,
			boolean showLoading, boolean refreshing) {
		super();
		this.callback = callback;
		this.showLoading = showLoading;
		this.refreshing = refreshing;
	}

	/*
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		callback.fragment.loadData(showLoading, refreshing);
	}

}
