/*
 * Handles the result of posting a new top-level comment. Success shows a toast and asks the bar's
 * listener to reload comments; failure shows a fixed toast for a negative error code and the
 * server message otherwise.
 */
package unnamed;

class CommentCallback implements DataCallback<Void> {
    final SendCommentListener owner;

    CommentCallback(SendCommentListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Void result) {
        ToastUtil.showToast("评论成功");
        owner.bar.listener.reloadComments(false, false);
    }

    @Override
    public void onError(RequestError error) {
        if (error.getCode() < 0) {
            ToastUtil.showToast("评论失败");
        } else {
            ToastUtil.showToast(error.getMessage());
        }
    }
}
