/*
 * A runnable that reposts itself and pages a TopPicView forward one width every five seconds while
 * it is not being touched.
 */
package unnamed;

import com.zenravio.yule.base.TopPicView;

public class AutoScrollRunnable implements Runnable {

	final TopPicView topPicView;
	
	public AutoScrollRunnable(TopPicView topPicView) {
		this.topPicView = topPicView;
	}
	
	@Override
	public void run() {
		if (!TopPicView.isTouching(topPicView) && topPicView.getWidth() != 0) {
			// Page index from the scroll position; e.g. width 720 and scrollX 800 give screen 1,
			// so the scroll moves 640 to land at 1440.
			int screen = topPicView.getScrollX() / topPicView.getWidth();
			if (TopPicView.getScroller(topPicView).isFinished()) {
				TopPicView.getScroller(topPicView).startScroll(topPicView.getScrollX(), 0,
						(screen + 1) * topPicView.getWidth() - topPicView.getScrollX(), 0);
			}
			topPicView.postInvalidate();
		}
		TopPicView.getAutoScrollHandler(topPicView).removeCallbacksAndMessages(null);
		topPicView.postDelayed(this, 5000);
	}
}
