/*
 * Forwards the list's load-more trigger to the fragment, which requests the next page.
 */
package unnamed;

class SearchLoadMoreListener implements AutoListLoadListener{
    final SearchResultFragment fragment;

    SearchLoadMoreListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadMore();
    }
}
