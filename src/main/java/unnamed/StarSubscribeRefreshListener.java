/*
 * Connects the list's refresh to StarSubscribeFragment.loadGroups; StarGroupListCallback later
 * ends the refresh state on either outcome.
 */
package unnamed;

class StarSubscribeRefreshListener implements AutoListLoadListener {
    final StarSubscribeFragment fragment;

    StarSubscribeRefreshListener(StarSubscribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads the groups, not the stars.
        fragment.loadGroups();
    }
}
