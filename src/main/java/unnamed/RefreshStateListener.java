/*
 * When refreshing is true, turns automatic image loading on in the liked news adapter and redraws
 * the list. When it is false, turns it off without redrawing.
 */
package unnamed;

class RefreshStateListener implements ScrollSettleListener {

    final LikedNewsListFragment fragment;

    RefreshStateListener(LikedNewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(boolean refreshing) {
        if (refreshing) {
            fragment.adapter.autoLoadImages = true;
            fragment.adapter.notifyDataSetChanged();
        } else {
            fragment.adapter.autoLoadImages = false;
        }
    }
}
