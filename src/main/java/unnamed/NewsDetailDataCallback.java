/*
 * Receives the article request queued by loadData. On success it hides any loading view and starts
 * the comment requests, binding the article only when the bar is not busy. On error it shows a
 * toast, clears suppression, and then either shows a no-data view or falls back to the cache.
 */
package unnamed;

import com.zenravio.yule.base.Yule;

class NewsDetailDataCallback implements DataCallback {

	final NewsDetailFragment fragment;

	final boolean showLoading;

	NewsDetailDataCallback(NewsDetailFragment fragment, boolean showLoading) {
		super();
		this.fragment = fragment;
		this.showLoading = showLoading;
	}

	@Override
	public void onSuccess(Object data) {
		onNewsLoaded((ArticleDetailPage) data);
	}

	@Override
	public void onError(RequestError result) {

		ToastUtil.showToast(result.getMessage());
		fragment.dataLoader.setSuppressed(false);
		if (fragment.pageRoot != null) {
			// Code 1017 queues a notice action keyed "News_" plus the article id and shows the
			// message with no retry listener; it does not use the cache.
			if (result.getCode() == 1017) {
				if (fragment.newsInfo != null) {
					Yule.getCacheHelper().queueNoticeAction(
							"News_" + fragment.newsInfo.id,
							new NewsDetailLikeCallback(NewsDetailDataCallback.this));
				}

				LoadingUtil.showNoData(fragment.pageRoot, result.getMessage(), null);

			} else {
				// The retry view appears only for loads that showed the loading screen; both paths
				// still try restoreFromCache.
				if (showLoading) {
					LoadingUtil.showNoData(fragment.pageRoot, result.getMessage(),
							new NewsDetailRetryClickListener(
									NewsDetailDataCallback.this));
				}
				fragment.restoreFromCache();

			}
		}
	}

	/**
	 * 界面加载新闻返回
	 * 
	 */
	public void onNewsLoaded(ArticleDetailPage detail) {

		if (fragment.pageRoot != null) {
			if (showLoading) {
				LoadingUtil.hideLoading(fragment.pageRoot);
			}
			if (fragment.dataLoader.isBarBusy()) {
				fragment.requestComments();
			} else {
				fragment.requestComments();
				fragment.bindNews(detail);
			}
		}
	}

}
