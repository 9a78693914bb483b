/*
 * Handles the notice request queued after a news take-down: an error becomes a toast, and success
 * does nothing.
 */
package unnamed;

class NewsRemoveCallback implements DataCallback<Void> {
    final NewsTakeDownCallback parent;

    NewsRemoveCallback(NewsTakeDownCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onError(RequestError err) {
        ToastUtil.showToast(err.getMessage());
    }

    @Override
    public void onSuccess(Void data) {
    }
}
