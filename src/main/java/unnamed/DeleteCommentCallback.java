/*
 * Handles a comment delete result: failure shows a toast, and success reloads the owning list
 * without the loading view.
 */
package unnamed;

class DeleteCommentCallback implements DataCallback<Void> {
    final BaseReplyList owner;

    DeleteCommentCallback(BaseReplyList owner) {
        this.owner = owner;
    }

    @Override
    public void onError(RequestError error) {
        ToastUtil.showToast("删除失败");
    }

    @Override
    public void onSuccess(Void result) {
        owner.refresh(false);
    }
}
