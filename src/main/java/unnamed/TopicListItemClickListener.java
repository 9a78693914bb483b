/*
 * Opens what a tapped topic list row points to. It maps the position into fragment.topics and
 * schedules an ItemReadRunnable for that index on the row view. It then picks a screen by the
 * item's type, through NavigationUtil or ActionDispatcher.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Position 1 is the first item, because the list adds a header row, so index = position - 1. Type
 * 0 opens news, 1 opens a topic and 3 is an ad action; other types do nothing.
 */
class TopicListItemClickListener implements AdapterView.OnItemClickListener {

	final TopicListFragment fragment;

	TopicListItemClickListener(final TopicListFragment topicListFragment) {
		fragment = topicListFragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int index = position - 1;
		// Taps on the header or a footer, or any tap before topics exist, fall through here
		// without scheduling anything.
		if (fragment.topics != null && index >= 0 && index < fragment.topics.size()) {
			// The item is marked read 2 seconds after the tap.
			view.postDelayed(new ItemReadRunnable(this, index), 2000);
			TypedFeedItem item = (TypedFeedItem) fragment.topics.get(index);
			switch (item.type) {
			case 0:
				NavigationUtil.openFragment(fragment.context,
						NewsDetailFragment.class,
						NewsDetailFragment.newInstance(item.item.id, null, null));
				break;
			case 1:
				NavigationUtil.openFragment(fragment.context,
						TopicDetailFragment.class,
						TopicDetailFragment.newArguments(item.item.id));
				break;
			case 3:
				// A type 3 item must hold a FeedItem, whose action is dispatched with the
				// fragment's context.
				FeedItem ads = (FeedItem) item.item;
				ActionDispatcher.dispatchAction(fragment.context, 5, ads.action, null, null);
				break;
			}
		}
	}
}
