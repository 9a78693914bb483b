/*
 * Animates a PullVirtualListView's offset back to 0 over 500 ms, e.g. from offset 120 by -120,
 * then requests a redraw.
 */
package unnamed;

import com.zenravio.yule.base.PullVirtualListView;

public class PullBackScroller implements Runnable {

	final PullVirtualListView listView;
	public PullBackScroller(PullVirtualListView listView) {
		this.listView = listView;
	}

	@Override
	public void run() {
		PullVirtualListView.getScroller(listView).startScroll(0, PullVirtualListView.getOffset(listView), 0, -PullVirtualListView.getOffset(listView),500);
		listView.postInvalidate();
	}
}
