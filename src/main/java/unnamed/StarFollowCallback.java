/*
 * Receives the reply to a follow or unfollow request and ignores both success and error, so the
 * state set by StarFollowClickListener stays as it is.
 */
package unnamed;

class StarFollowCallback implements DataCallback<Void> {
    final StarFollowClickListener listener;

    StarFollowCallback(StarFollowClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(RequestError error) {
    }

    @Override
    public void onSuccess(Void data) {

    }
}
