/*
 * Runs after layout via post, then sizes and fills a detail-mode comment's expandable text.
 */
package unnamed;

class SetContentRunnable implements Runnable {

	SetContentRunnable(final DiscussViewHolder discussViewHolder,
			CharSequence sequence) {
		holder = discussViewHolder;
		this.sequence = sequence;
	}
	final CharSequence sequence;
	final DiscussViewHolder holder;
	@Override
	public void run() {
		// Only text longer than 20 characters gets an explicit width: the part layout's width, or
		// MATCH_PARENT when there is none.
		if (sequence.length() > 20) {
			int measureWidth = holder.viewHolder.measureDiscussWidth(0);
			holder.expandableContent.getLayoutParams().width = measureWidth;
		}
		holder.expandableContent.setText(sequence);
	}
}
