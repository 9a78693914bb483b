/*
 * Both methods are empty, so the success or failure of a discussion like leaves the row as
 * TopicViewHolder already set it.
 */
package unnamed;

/**
 * The like result is deliberately ignored, because the optimistic count is kept either way.
 */
class TopicDiscussLikeCallback implements DataCallback<Void> {

	final TopicViewHolder viewHolder;

	TopicDiscussLikeCallback(final TopicViewHolder topicViewHolder) {
		viewHolder = topicViewHolder;
	}

	@Override
	public void onSuccess(Void result) {
	}

	@Override
	public void onError(RequestError result) {
	}
}
