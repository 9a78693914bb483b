/*
 * Handles the result of a posted reply: success shows a toast and reloads the list without the
 * loading view, and errors are ignored.
 */
package unnamed;

class CommentSuccessCallback implements DataCallback<Void> {

    final SendClickListener owner;

    CommentSuccessCallback(SendClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onError(RequestError error) {

    }

    @Override
    public void onSuccess(Void result) {
        ToastUtil.showToast("回复成功!");
        owner.owner.callback.onRefresh(false);
    }
}
