/*
 * Shows the result of a comment delete as a toast and, on success only, asks the owning task's bar
 * callback to reload the comments.
 */
package unnamed;

/**
 * Reports the delete result and reloads comments on success.
 */
class DeleteDiscussCallback implements DataCallback<Void> {
	private final DeleteCommentTask owner;

	public DeleteDiscussCallback(DeleteCommentTask deleteCommentTask) {
		owner = deleteCommentTask;
	}

	@Override
	public void onError(RequestError error) {
		// Any failure only shows its message; the comment list is left as it was.
		ToastUtil.showToast(error.getMessage());
	}

	@Override
	public void onSuccess(Void data) {
		ToastUtil.showToast("删除成功!");
		// Reloads without pull-to-refresh and without a time check.
		owner.owner.callback.reloadComments(false, false);
	}
}
