/*
 * Receives the result of one queued channel load and acts only while it is still the fragment's
 * loadCallback. It clears that field first, so each load delivers at most once.
 */
package unnamed;

import java.util.List;

class ChannelLoadCallback implements DataCallback {

    final boolean forceReload;
    final ChannelFragment fragment;

    ChannelLoadCallback(ChannelFragment channelfragment, boolean flag) {

        fragment = channelfragment;
        forceReload = flag;
    }

    @Override
    public void onError(RequestError requestError) {

        if (fragment.loadCallback == this) {

            fragment.loadCallback = null;

            // Background refreshes fail silently. Only a foreground load replaces the loading view
            // with the error message and a retry button.
            if (forceReload) {
                LoadingUtil.showNoData(
                        fragment.getFrameLayout(),
                        requestError.getMessage(),
                        new ChannelRetryClickListener(this));
            }
        }
    }

    @Override
    public void onSuccess(Object obj) {

        onChannelsLoaded((List<Channel>) obj);
    }

    public void onChannelsLoaded(List<Channel> list) {

        if (fragment.loadCallback == this) {

            fragment.loadCallback = null;
            if (forceReload) {
                LoadingUtil.hideLoading(fragment.getFrameLayout());
            }

            fragment.showChannels(list);
        }
    }

}
