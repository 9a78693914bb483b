/*
 * Forwards support and oppose taps from the detail vote view to the holder's vote methods for its
 * current topic, but only when requireLogin returns true.
 */
package unnamed;

class TopicVoteListener implements VoteListener {

	final TopicViewHolder viewHolder;

	TopicVoteListener(final TopicViewHolder topicViewHolder) {
		viewHolder = topicViewHolder;
	}
	@Override
	public void onSupport() {
		if (UserSessionUtils.requireLogin(viewHolder.context,
				"登录后就能参与PK讨论了哦！")) {
			viewHolder.supportVote(viewHolder.topic);
		}
	}
	@Override
	public void onOppose() {
		if (UserSessionUtils.requireLogin(viewHolder.context,
				"登录后就能参与PK讨论了哦！")) {
			viewHolder.opposeVote(viewHolder.topic);
		}
	}
}
