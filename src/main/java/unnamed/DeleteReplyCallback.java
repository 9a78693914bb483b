/*
 * Handles a reply delete result: failure shows a toast, and success reloads the list quietly.
 */
package unnamed;

class DeleteReplyCallback implements DataCallback<Void> {
    final BaseReplyList owner;

    DeleteReplyCallback(BaseReplyList owner) {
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
