/*
 * Animates PagerView scrolling frame by frame. A Scroller with a fast-decelerating interpolator
 * computes positions, and run turns each one into a delta from lastX, applies it with
 * scrollByOffset and reposts itself on the next animation frame until the scroller finishes. Both
 * stop and the finished branch set the pager's scroll state from 2 back to 0.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import zrc.widget.PagerView;

/**
 * 针对PagerView内置了Scroller处理轮播滑动切换事件
 */
public class PagerScroller implements Runnable {

    final PagerView pager;
    private final Interpolator interpolator;
    private Scroller scroller;
    private int lastX;

    public PagerScroller(PagerView pager, Context context) {
        this.pager = pager;
        // 构建快速减速动画
        this.interpolator = new PagerInterpolator(this);
        this.lastX = 0;
        this.scroller = new Scroller(context, this.interpolator);
    }

    public static int setLastX(PagerScroller pagerScroller, int lastX) {
        pagerScroller.lastX = lastX;
        return lastX;
    }

    public static Scroller getScroller(PagerScroller pagerScroller) {
        return pagerScroller.scroller;
    }

    public void stop() {
        this.scroller.abortAnimation();
        this.pager.removeCallbacks(this);
        if (PagerView.getScrollState(this.pager) == 2) {
            PagerView.setScrollState(this.pager, 0);
        }
    }

    @Override
    public void run() { // 做实际的child view的滑动滚动
        if (!this.scroller.isFinished() && this.scroller.computeScrollOffset()) {
            final int newX = this.scroller.getCurrX();
            final int diffX = newX - this.lastX;
            if (this.pager.scrollByOffset(diffX)) {
                // lastX advances only when the pager accepts the offset, so a refused step is
                // folded into the next frame's delta.
                this.lastX = newX;
            }
            ViewCompat.postOnAnimation(this.pager, this);
        } else {
            if (PagerView.getScrollState(this.pager) == 2) {
                PagerView.setScrollState(this.pager, 0);
            }
        }
    }

}
