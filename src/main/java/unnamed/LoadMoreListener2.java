package unnamed;

class LoadMoreListener2 implements RefreshListener5 {

    final NewsListFragment2 fragment;

    LoadMoreListener2(NewsListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadNextPage();
    }
}
