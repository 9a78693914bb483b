/*
 * Handles the topic request from loadTopic. refresh is true only when no stored topic was found
 * and the loading overlay is showing. On success it hides that overlay, binds the topic unless the
 * discuss bar is interacting, and starts fetchReplies. Error 1016 queues a notice for the bound
 * topic and shows a no-data view without retry. Other errors show a retry view only when refresh
 * is true, then fill both sections from the cached pages.
 */
package unnamed;

import android.view.ViewGroup;

import com.zenravio.yule.base.Yule;

class TopicLoadCallback implements DataCallback<PollArticle> {
    final TopicDetailFragment fragment;
    final boolean refresh;

    TopicLoadCallback(TopicDetailFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onError(RequestError err) {
        // Dropped after releaseViews.
        if (fragment.detailList == null) {
            return;
        }
        if (err.getCode() == 1016) {
            if (fragment.topic != null) {
                Yule.getCacheHelper().queueNoticeAction("topic_" + fragment.topic.id,
                        new ToastErrorCallback(this));
            }
            LoadingUtil.showNoData((ViewGroup) fragment.getCustomView(),
                    err.getMessage(), null);
        } else {
            if (refresh) {
                LoadingUtil.showNoData((ViewGroup) fragment.getCustomView(),
                        err.getMessage(), new TopicDetailRetryClickListener(this));
            }
            fragment.restoreFromCache();
        }
    }

    public void onTopicLoaded(PollArticle t) {
        if (fragment.detailList == null) {
            return;
        }
        // clear loading animation
        if (refresh) {
            LoadingUtil.hideLoading((ViewGroup) fragment.getCustomView());
        }
        // While the bar is interacting, the header stays as it is, but the comments are still
        // reloaded.
        if (fragment.actionBar.isInteracting()) {
            fragment.fetchReplies();
        } else {
            fragment.bindTopic(t);
            fragment.fetchReplies();
        }
    }

    @Override
    public void onSuccess(PollArticle obj) {
        onTopicLoaded(obj);
    }
}
