package unnamed;

class TripLoadMoreListener implements RefreshListener5 {

	final TripFragment fragment;

	TripLoadMoreListener(TripFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.loadData(false);
	}
}
