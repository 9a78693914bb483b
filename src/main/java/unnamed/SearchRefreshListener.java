/*
 * Forwards the list's pull-to-refresh to the fragment as a refresh without the full-page loading
 * view, so the outcome shows as a toast.
 */
package unnamed;

class SearchRefreshListener implements AutoListLoadListener{
    final SearchResultFragment fragment;

    SearchRefreshListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refresh(false);
    }
}
