/*
 * Used by SendClickListener as the reply request's callback; onSuccess reaches the page's refresh
 * callback through two owner links.
 */
package unnamed;

/**
 * Callback for comment replies; a failure shows the server message, and a success refreshes the
 * list without the loading view.
 */
class NewsCommentReplyCallback implements DataCallback<Void> {
    final SendClickListener owner;

    NewsCommentReplyCallback(SendClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onError(RequestError error) {
        ToastUtil.showToast(error.getMessage());
    }

    @Override
    public void onSuccess(Void result) {
        ToastUtil.showToast("回复成功!");
        // false is the showLoading flag of ReplyListRefreshCallback.
        owner.owner.callback.onRefresh(false);
    }
}
