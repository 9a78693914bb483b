/*
 * Handles the result of a first-page load for BaseReplyList. Both paths act only while
 * owner.loadCallback is still this instance, so a response to a superseded or cleared request is
 * dropped. isRefresh holds the showLoading flag and chooses between full-page loading and error
 * views or lighter toast feedback.
 */
package unnamed;

import java.util.List;

class ReplyLoadCallback implements DataCallback<List<ReplyListComment>> {
    final boolean isRefresh;
    final BaseReplyList owner;

    ReplyLoadCallback(BaseReplyList owner, boolean showLoading) {
        this.owner = owner;
        this.isRefresh = showLoading;
    }

    @Override
    public void onError(RequestError error) {
        if (this.owner.loadCallback == this) {
            owner.listView.onRefreshComplete();
            // A no-data error shows an empty-state message chosen by isAt and type, with no retry
            // action.
            if (error.isNoData()) {
                String text;
                if (owner.isAt) {
                    if (owner.type == 0) {
                        text = "还没有人回复你，去参与更多八卦PK吧！";
                    } else {
                        text = "还没有参与任何八卦讨论，快去围观！";
                    }
                } else if (owner.type == 0) {
                    text = "还没有人回复你，继续去参与评论好玩的星闻吧";
                } else {
                    text = "你还没有参与评论，赶快去看好玩的娱乐新闻吧";
                }
                LoadingUtil.showNoData(owner.rootView, text, null);
            } else if (this.isRefresh) {
                LoadingUtil.showNoData(owner.rootView, error.getMessage(),
                        new ReplyListRetryClickListener(this));
            } else {
                TipAnimator.showToast(owner.listView, "刷新失败，请检查网络连接");
            }
        }
    }

    @Override
    public void onSuccess(List result) {
        if (this.owner.loadCallback == this) {
            if (this.isRefresh) {
                LoadingUtil.hideLoading(owner.rootView);
            } else {
                TipAnimator.showToast(owner.listView, "列表已刷新");
            }
            if (owner.adapter == null) {
                owner.adapter = new ReplyAdapter(owner.context, result,
                        owner.isAt, owner.itemListener);
                owner.listView.setAdapter(owner.adapter);
            } else {
                owner.adapter.setItems(result);
                owner.adapter.notifyDataSetChanged();
            }
            owner.listView.onRefreshComplete();
            // The adapter and the page now hold the same list instance.
            owner.replies = result;
            // Fewer than 20 results turns load-more off; 12 items, for example, ends paging.
            if (owner.replies == null
                    || owner.replies.size() < 20) {
                owner.listView.setNoMoreData();
            }
        }
    }
}
