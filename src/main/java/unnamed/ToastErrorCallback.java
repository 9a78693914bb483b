/*
 * Handles the notice request queued on error code 1016: a failure shows its message as a toast,
 * and success does nothing.
 */
package unnamed;

class ToastErrorCallback implements DataCallback<Void> {
    final TopicLoadCallback parent;

    ToastErrorCallback(TopicLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onError(RequestError err) {
        ToastUtil.showToast(err.getMessage());
    }

    @Override
    public void onSuccess(Void obj) {
        onVoidResult(obj);
    }

    public void onVoidResult(Void v) {}
}
