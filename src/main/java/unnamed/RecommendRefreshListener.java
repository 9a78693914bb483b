/*
 * Pull-to-refresh handler that reloads the fragment's list without the loading overlay.
 */
package unnamed;

class RecommendRefreshListener implements AutoListLoadListener {
	
	final RecommendFragment fragment;
	
	RecommendRefreshListener(RecommendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.loadData(false);
	}
}
