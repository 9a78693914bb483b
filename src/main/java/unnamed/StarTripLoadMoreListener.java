/*
 * Calls StarTripPage.loadMore each time the auto-loading list asks for more.
 */
package unnamed;

class StarTripLoadMoreListener implements AutoListLoadListener {

	final StarTripPage page;

	StarTripLoadMoreListener(StarTripPage starTripGroup) {
		page = starTripGroup;
	}

	@Override
	public void onRefresh() {
		page.loadMore();
	}
}
