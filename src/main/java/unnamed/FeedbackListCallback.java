/*
 * Completes a feedback list fetch for FeedbackFm. On both paths it ends the refresh animation, and
 * the loading overlay too on the initial load. On success it then creates or updates the adapter
 * and scrolls to the newest entry.
 */
package unnamed;

import android.widget.ListView;

import java.util.List;

class FeedbackListCallback implements DataCallback<List<ReplyInfo>>{
    final FeedbackFm owner;
    final boolean refresh;

    FeedbackListCallback(FeedbackFm owner, boolean refresh) {
        this.owner = owner;
        this.refresh = refresh;
    }

    @Override
    public void onError(RequestError requestError) {
        owner.listView.onRefreshComplete();
        if(refresh) {
            LoadingUtil.hideLoading(owner.container);
        }
        // A no-data error still installs an adapter built from null, which shows the greeting
        // entry. This is skipped if an adapter already exists, so earlier items stay visible.
        // Other errors only show a toast.
        if (requestError.isNoData()) {
            if (owner.adapter == null) {
                owner.adapter = new FeedbackAdapter(null);
                owner.listView.setAdapter(owner.adapter);
            }
        } else {
            TipAnimator.showToast(owner.listView, "刷新失败，请检查网络连接");
        }

    }

    @Override
    public void onSuccess(List<ReplyInfo> paramT) {
        onListLoaded(paramT);

    }

    /**
     * The initial load hides the overlay, while a pull refresh shows a toast instead. Because
     * setItems keeps at least one item, the final selection index is never below zero.
     */
    public void onListLoaded(List<ReplyInfo> paramList) {
        if (refresh) {
            LoadingUtil.hideLoading(owner.container);
        } else {
            TipAnimator.showToast(owner.listView, "列表已刷新");
        }
        owner.listView.onRefreshComplete();
        if (owner.adapter == null) {
            owner.adapter = new FeedbackAdapter(paramList);
            owner.listView.setAdapter(owner.adapter);
        } else {
            owner.adapter.setItems(paramList);
            owner.adapter.notifyDataSetChanged();
        }
        ((ListView) owner.listView.getListView())
                .setSelection(owner.adapter.getCount() - 1);
    }
    
}
