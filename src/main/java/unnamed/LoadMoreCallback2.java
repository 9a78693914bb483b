package unnamed;

import java.util.List;

class LoadMoreCallback2 implements DataCallback<List> {

    final NewsListFragment2 fragment;

    final List list;

    LoadMoreCallback2(NewsListFragment2 fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void onError(RequestError error) {
        if (fragment.listView == null) return;

        if (error.isNoData()) {
            fragment.listView.setNoMoreData();
        } else {
            fragment.listView.onLoadMoreFailed();
        }
    }

    @Override
    public void onSuccess(List result) {
        if (fragment.listView != null) fragment.listView.onLoadMoreComplete();
        if (fragment.loadMoreCallback != this) return;

        list.addAll(result);
        fragment.adapter.notifyDataSetChanged();
    }
}
