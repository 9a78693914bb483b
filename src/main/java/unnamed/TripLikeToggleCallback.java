/*
 * Result of a trip like request for TripLikeToggleClickListener; onSuccess casts the payload to
 * Void before calling onLikeSuccess, so any non-null payload throws ClassCastException.
 */
package unnamed;

/**
 * Result of a like request. Both outcomes are ignored, so the optimistic UI state stands.
 */
class TripLikeToggleCallback implements DataCallback {
	TripLikeToggleCallback(TripLikeToggleClickListener likeListener) {
		this.likeListener = likeListener;
	}

	final TripLikeToggleClickListener likeListener;

	@Override
	public void onError(RequestError error) {

	}

	@Override
	public void onSuccess(Object data) {
		onLikeSuccess((Void) data);
	}

	public void onLikeSuccess(Void result) {

	}
}
