/*
 * Marks one list position as read in the fragment's adapter and redraws the list only when that
 * item was unread before.
 */
package unnamed;

class ItemReadRunnable implements Runnable {

	ItemReadRunnable(final TopicListItemClickListener topicItemClickListener,
			int i) {
		listener = topicItemClickListener;
		position = i;
	}
	final int position;
	final TopicListItemClickListener listener;

	@Override
	public void run() {
		// Read before markRead so that tapping an already-read item skips the full redraw.
		boolean isRead = listener.fragment.adapter.isRead(position);
		listener.fragment.adapter.markRead(position);
		if (!isRead)
			listener.fragment.adapter.notifyDataSetChanged();
	}
}
