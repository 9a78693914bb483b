/*
 * Handles one star-list request for StarPageFragment. Only the callback the fragment currently
 * holds in loadCallback acts, so replies to superseded requests, or after releaseViews, are
 * ignored. refreshFlag records whether the request showed a loading screen.
 */
package unnamed;

import com.zenravio.yule.home.HomeActivity;

import java.util.List;

class StarListCallback implements DataCallback {

    final StarPageFragment owner;
    final boolean refreshFlag;

    StarListCallback(StarPageFragment thiz,
                     boolean refreshFlag) {
        this.owner = thiz;
        this.refreshFlag = refreshFlag;
    }

    @Override
    public void onError(RequestError error) {
        if (owner.loadCallback == this) {
            owner.loadCallback = null;
            // Code -12 shows the empty-subscription screen, clears the titles and registers the
            // home observer, whatever refreshFlag is. Other errors show a retry screen only for
            // refreshing requests, so a silent reload fails quietly.
            if (error.getCode() == -12) {
                LoadingUtil.showNoData(owner.getFrameLayout(), "没有订阅明星", null);
                owner.tabsTitle.setTitles(null, null);
                ((HomeActivity) owner.getActivity()).registerObserver();
            } else if (refreshFlag) {
                LoadingUtil.showNoData(owner.getFrameLayout(),
                        error.getMessage(),
                        new StarRetryClickListener(this));
                owner.tabsTitle.setTitles(null, null);
            }
        }
    }

    @Override
    public void onSuccess(Object data) {
        onListLoaded((List) data);
    }

    /**
     * Clears loadCallback before showing the list so that any later reply to this request is
     * ignored.
     */
    public void onListLoaded(List list) {
        if (owner.loadCallback == this) {
            owner.loadCallback = null;
            if (refreshFlag) {
                LoadingUtil.hideLoading(owner.getFrameLayout());
            }
            owner.showStars(list);
        }
    }
}
