/*
 * Receives the outcome of a queued like on a hot discussion. Success and error are both ignored,
 * so the like already shown locally stays as it is.
 */
package unnamed;

class LikeSaveCallback implements DataCallback {
    final HotDiscussAdapter adapter;

    LikeSaveCallback(HotDiscussAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onError(RequestError error) {

    }

    @Override
    public void onSuccess(Object data) {
        onLikeSaved((Void) data);
    }

    public void onLikeSaved(Void result) {

    }
}
