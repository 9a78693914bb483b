/*
 * Switches the adapter's automatic image loading on or off as the list reports its state.
 * Switching it on also redraws, so visible rows load their images.
 */
package unnamed;

class SearchLoadingListener implements ScrollSettleListener{
    final SearchResultFragment fragment;

    SearchLoadingListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(boolean loading) {
        if (loading) {
            fragment.adapter.autoLoadImages = true;
            fragment.adapter.notifyDataSetChanged();
        } else {
            fragment.adapter.autoLoadImages = false;
        }
    }

}
