/*
 * Casts the clicked view to IconButton and hands it to TopicViewHolder.onLikeClicked; attaching
 * this listener to any other kind of view makes the cast throw.
 */
package unnamed;

import android.view.View;

import zrc.widget.IconButton;

/**
 * Forwards a tap to the holder; the view must be an IconButton that carries a HotComment tag.
 */
class TopicDiscussLikeClickListener implements View.OnClickListener {

	final TopicViewHolder viewHolder;

	TopicDiscussLikeClickListener(final TopicViewHolder topicViewHolder) {
		viewHolder = topicViewHolder;
	}
	@Override
	public void onClick(View v) {
		viewHolder.onLikeClicked((IconButton) v);
	}
}
