/*
 * Completes the forward request from LikeTripClickListener. Errors are ignored; success sets the
 * owner's list to refreshing.
 */
package unnamed;

class RefreshListCallback implements DataCallback<Void> {
    final LikeTripClickListener owner;

    RefreshListCallback(LikeTripClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onError(final RequestError result) {
    }

    @Override
    public void onSuccess(final Void v) {
        owner.list.setRefreshing(true);
    }
}
