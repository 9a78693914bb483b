/*
 * Captures a left, top, right, bottom rectangle at construction and hands it to
 * SupportOpposeView.layoutCountersFor for the held view when run.
 */
package unnamed;

import com.zenravio.yule.base.SupportOpposeView;

public class DeferredSupportRect implements Runnable {

	final SupportOpposeView supportView;
	final int left;
	final int top;
	final int right;
	final int bottom;

	public DeferredSupportRect(SupportOpposeView supportView, int left, int top, int right, int bottom) {
		this.supportView = supportView;
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	@Override
	public void run() {
		SupportOpposeView.layoutCountersFor(supportView, left, top, right, bottom);
	}
}
