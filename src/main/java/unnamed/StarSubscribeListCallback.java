/*
 * Receives one stars request for StarSubscribeFragment. Success stores the list in fragment.stars
 * and sets a new StarSubscribeAdapter built with the fragment's starLoader. An error ends the
 * refresh state and shows a no-data view with a retry in mainLayout. Both paths act only while
 * listView exists and currentRequest is this object.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries the page and category of one stars request so that a retry can repeat it exactly.
 */
public class StarSubscribeListCallback implements DataCallback {
    final StarSubscribeFragment fragment;
    int page;
    String category;

    public StarSubscribeListCallback(StarSubscribeFragment fragment, int page, String category) {
        this.fragment = fragment;
        this.page = page;
        this.category = category;
    }

    @Override
    public void onError(RequestError error) {
        // Drops the result if the view is gone or a newer request has replaced this one.
        if ((this.fragment.listView == null) || (this.fragment.currentRequest != this)) {
            return;
        }

        this.fragment.listView.onRefreshComplete();
        LoadingUtil.showNoData(this.fragment.mainLayout, error.getMessage(), new StarSubscribeListRetryClickListener(this));
    }

    @Override
    public void onSuccess(Object data) {
        applyList((List<MediaSource>) data);
    }

    public void applyList(List<MediaSource> result) {
        if ((this.fragment.listView == null) || (this.fragment.currentRequest != this)) {
            return;
        }

        // A null result is shown as an empty list, so the fragment's stars are never null after a
        // success.
        if (result == null) {
            result = new ArrayList(0);
        }

        // fragment.stars and the adapter hold the same list object, so the item click listener
        // indexes exactly the rows shown.
        fragment.stars = result;

        LoadingUtil.hideLoading(this.fragment.mainLayout);
        fragment.listView.setAdapter(new StarSubscribeAdapter(result,this.fragment.starLoader));
    }
}
