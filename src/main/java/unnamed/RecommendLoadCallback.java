/*
 * Applies a recommend-list load result to its fragment, either showing an error or filling the
 * adapter; refresh marks a forced load, which started with the loading overlay.
 */
package unnamed;

import com.zenravio.yule.R;

import java.util.List;

class RecommendLoadCallback implements DataCallback<List<RecommendApp>> {

	final RecommendFragment fragment;
	final boolean refresh;

	RecommendLoadCallback(RecommendFragment fragment,
			boolean refresh) {
		this.fragment = fragment;
		this.refresh = refresh;
	}

	@Override
	public void onError(RequestError e) {
		// Only the fragment's newest callback may touch the views. An older request, or one
		// finishing after releaseViews, returns here.
		if (fragment.loadCallback != this) {
			return;
		}
		fragment.listView.onRefreshComplete();
		TipAnimator.showToast(fragment.listView, "刷新失败，请检查网络连接。");
		// A forced load or an empty result replaces the page with the no-data view, which offers a
		// retry; a failed pull refresh only shows the message.
		if (refresh || e.isNoData()) {
			int emptyLayout = ThemeAttrs.resolveAttrResourceId(
					fragment.getActivity(), R.attr.toast_nodata);
			LoadingUtil.showNoData(fragment.pageRoot, e.getMessage(), emptyLayout, new RecommendRetryClickListener(this));
			return;
		} else {
			ToastUtil.showToast(e.getMessage());
		}
	}

	@Override
	public void onSuccess(List<RecommendApp> object) {
		if (fragment.loadCallback != this) {
			return;
		}
		if (refresh) {
			// A forced load removes its overlay; a pull refresh instead shows a list-refreshed
			// tip.
			LoadingUtil.hideLoading(fragment.pageRoot);
		} else {
			TipAnimator.showToast(fragment.listView, "列表已刷新");
		}
		fragment.listView.onRefreshComplete();
		// The first success creates and binds the adapter; later ones swap its items and notify
		// the list.
		if (fragment.adapter == null) {
			fragment.adapter = new RecommendAdapter(object);
			fragment.listView.setAdapter(fragment.adapter);
		} else {
			fragment.adapter.setItems(object);
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
