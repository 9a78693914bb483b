package unnamed;

/**
 * Result of a like request. Both outcomes are ignored, so the optimistic UI state stands.
 */
class LikeCallback4 implements DataCallback {
	LikeCallback4(LikeClickListener5 likeListener) {
		this.likeListener = likeListener;
	}

	final LikeClickListener5 likeListener;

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
