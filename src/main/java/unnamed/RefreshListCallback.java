package unnamed;

/**
 * Refreshes the owner's list only on success. Failures are ignored silently.
 */
class RefreshListCallback implements Callback<Void> {
    final LikeTripClickListener owner;

    RefreshListCallback(LikeTripClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(final Result result) {
    }

    @Override
    public void onSuccess(final Void v) {
        owner.list.refresh();
    }
}
