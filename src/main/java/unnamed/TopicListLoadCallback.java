/*
 * Receives a full topic list for TopicListFragment, either the first load or a pull to refresh.
 * Success updates the overlay or reports new topics, then shows the list and ends the refresh. An
 * error leads to an empty list, a retry overlay or a toast. Both paths clear fragment.loading so
 * another load can start.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * refresh is true for the first load, which controls the spinner; otherwise it is a pull to
 * refresh, which reports how many topics are new.
 */
class TopicListLoadCallback implements DataCallback<List> {

	TopicListLoadCallback(final TopicListFragment topicListFragment,
			boolean first) {
		fragment = topicListFragment;
		refresh = first;
	}
	final boolean refresh;
	final TopicListFragment fragment;

	@Override
	public void onSuccess(List result) {
		if (refresh) {
			LoadingUtil.hideLoading(fragment.contentView);
		} else { // 下拉刷新需要判断有多少条是新
			// The count is taken before showTopics, so the result is compared with the list still
			// on screen.
			int newTopicCount = fragment.countNewTopics(result);
			if (newTopicCount != 0) {
				// newTopicCount is non-zero here, so the no-new-topics text is never picked.
				String msg = newTopicCount == 0 ? "没有新八卦了！快去发起新八卦吧！"
						: "为您更新了" + newTopicCount + "个八卦";
				TipAnimator.showToast(fragment.listView, msg);
			}
		}
		fragment.showTopics(result);
		fragment.listView.onRefreshComplete();
		fragment.loading = false;
	}

	@Override
	public void onError(RequestError result) {
		fragment.listView.onRefreshComplete();
		// A no-data error still shows an empty list and stops further load-more.
		if (result.isNoData()) {
			fragment.topics = new ArrayList();
			fragment.showTopics(fragment.topics);
			fragment.listView.setNoMoreData();
		} else if (refresh) {
			LoadingUtil.showNoData(fragment.contentView, result.getMessage(),
					new ErrorRetryListener(this));
		} else {
			// A failed pull to refresh only toasts and keeps the topics already shown.
			TipAnimator.showToast(fragment.listView,
					"刷新失败，请检查网络连接");
		}
		fragment.loading = false;
	}
}
