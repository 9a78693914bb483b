/*
 * Result of replying to a nested reply. Success shows a toast and reloads comments through the
 * bar's listener; errors show the server message.
 */
package unnamed;

class ReplyToReplyCallback implements DataCallback<Void> {
    final SendCommentListener owner;

    ReplyToReplyCallback(SendCommentListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Void result) {
        ToastUtil.showToast("回复成功!");
        owner.bar.listener.reloadComments(false, false);
    }

    @Override
    public void onError(RequestError error) {
        ToastUtil.showToast(error.getMessage());
    }
}
