/*
 * Wraps one hot-comment row (avatar, nickname, text and like button) inside a container layout and
 * picks its views by mode. In detail mode the text goes to an expandable view and is set after
 * layout through SetContentRunnable. In list mode it goes straight to a plain text view with a
 * line cap. The owning TopicViewHolder supplies the mode and, through measureDiscussWidth, the
 * width used for long text; TopicViewHolder.bindDiscuss creates and fills one of these per row.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravio.yule.R;
import com.zenravio.yule.base.ExpandableTextView;

import zrc.widget.IconButton;

class DiscussViewHolder {
	/**
	 * bindDiscuss tags this button with its HotComment so the shared click listener can read the
	 * comment back.
	 */
	public IconButton likeButton;
	public TextView nickname;
	public ImageView avatar;
	/**
	 * Set only in detail mode and null in list mode, the reverse of contentView; package access
	 * lets SetContentRunnable resize and fill it.
	 */
	ExpandableTextView expandableContent;
	private TextView contentView;

	public DiscussViewHolder(final TopicViewHolder topicViewHolder,
			LinearLayout container, boolean isPk, boolean isSupport) {
		viewHolder = topicViewHolder;
		avatar = (ImageView) container.findViewById(R.id.topic_user_avatar);
		nickname = (TextView) container.findViewById(R.id.topic_user_name);
		View contentView = container.findViewById(R.id.topic_discuss_content);
		if (viewHolder.isDetail) {
			expandableContent = (ExpandableTextView) contentView;
		} else {
			this.contentView = (TextView) contentView;
			// Pk rows get one more visible line than common rows, 3 against 2.
			if (isPk) {
				this.contentView.setMaxLines(3);
			} else {
				this.contentView.setMaxLines(2);
			}
		}
		// Common rows use one like-count id, while pk rows pick the support or oppose id, so each
		// of the two pk containers binds its own button.
		if (!isPk) {
			likeButton = (IconButton) container.findViewById(R.id.topic_like_count);
		} else if (isSupport) {
			likeButton = (IconButton) container.findViewById(R.id.topic_support_like_count);
		} else {
			likeButton = (IconButton) container.findViewById(R.id.topic_oppose_like_count);
		}
	}

	/**
	 * In detail mode the text is posted to its view so it is set after layout, when the
	 * width can be measured (common topics have no discussPartLayout).
	 */
	public void setContent(CharSequence sequence) {
		if (viewHolder.isDetail) {
			expandableContent.post(new SetContentRunnable(this,
					sequence));
		} else {
			contentView.setText(sequence);
		}
	}

	/**
	 * Assigned first in the constructor because its isDetail flag decides which text view is cast;
	 * SetContentRunnable also reads it for the width.
	 */
	final TopicViewHolder viewHolder;
}
