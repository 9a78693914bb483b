package unnamed;

/**
 * Pull-to-refresh listener: reloads the first page without the full-screen loading view.
 */
class LikedNewsRefreshListener implements AutoListLoadListener {

    final LikedNewsListFragment fragment;

    LikedNewsRefreshListener(LikedNewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadData(false);
    }
}
