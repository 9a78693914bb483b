package unnamed;

class RefreshListener2 implements RefreshListener5 {

    final NewsListFragment2 fragment;

    RefreshListener2(NewsListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadData(false);
    }
}
