package unnamed;

/**
 * Load-more listener of the liked-news list: AutoListView calls onRefresh here to ask for the next
 * page.
 */
class LikedNewsLoadMoreListener implements AutoListLoadListener {

    final LikedNewsListFragment fragment;

    LikedNewsLoadMoreListener(LikedNewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadNextPage();
    }
}
