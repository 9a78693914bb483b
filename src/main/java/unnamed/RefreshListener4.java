package unnamed;

class RefreshListener4 implements RefreshListener5 {
    final StarSubscribeFragment fragment;

    RefreshListener4(StarSubscribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads the groups, not the stars.
        fragment.loadGroups();
    }
}
