/*
 * Receives DiscussBar input events for NewsDetailFragment. Opening the input scrolls to the
 * comments. A reload marks the bar suppressed and posts loadData to the activity handler.
 */
package unnamed;

import com.zenravio.yule.base.SubActivity;

class NewsDetailScrollCallback implements DiscussInputListener {

	final NewsDetailFragment fragment;

	NewsDetailScrollCallback(NewsDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onInputOpened() {
		fragment.scrollToCommentsTop();
	}

	@Override
	public void reloadComments(final boolean showLoading, final boolean scrollToPosition) {
		fragment.dataLoader.setSuppressed(true);
		final SubActivity activity = (SubActivity)fragment.getActivity();
        // With no activity or handler, nothing is posted and the suppressed flag stays set until
        // an error or appendComments clears it.
        if (activity != null && activity.handler != null) {
            activity.handler.post(new NewsDetailRefreshRunnable(this, showLoading,
					scrollToPosition));
        }
	}

}
