package unnamed;

/**
 * A pull-to-refresh runs a non-forced load.
 */
class RecommendRefreshListener implements RefreshListener5 {
	
	final RecommendFragment fragment;
	
	RecommendRefreshListener(RecommendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.loadData(false);
	}
}
