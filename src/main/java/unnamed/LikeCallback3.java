package unnamed;

/**
 * The like result is deliberately ignored, because the optimistic count is kept either way.
 */
class LikeCallback3 implements DataCallback<Void> {

	final TopicViewHolder viewHolder;

	LikeCallback3(final TopicViewHolder topicViewHolder) {
		viewHolder = topicViewHolder;
	}

	@Override
	public void onSuccess(Void result) {
	}

	@Override
	public void onError(RequestError result) {
	}
}
