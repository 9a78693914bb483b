/*
 * Turns raw touch events into ImagePager movement. A down stops the running scroller and claims
 * the gesture. Each move scrolls by the finger's horizontal change, and up or cancel hands the
 * measured velocity to the scroller's settle. A VelocityTracker lives for one gesture only.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.VelocityTracker;

import zrc.widget.ImagePager;

/**
 * Drags an ImagePager with the finger and lets its PageScroller settle it on release.
 */
public class TouchTracker {

    final ImagePager pager;
    private VelocityTracker velocityTracker;
    private float lastX;

    public TouchTracker(ImagePager pager) {
        this.pager = pager;
    }

    public static void dispatchTouch(TouchTracker tracker, MotionEvent event) {
        tracker.onTouch(event);
    }

    private void onTouch(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                ImagePager.getScroller(pager).stop();
                // Keeps parent views from intercepting the rest of this gesture.
                pager.getParent().requestDisallowInterceptTouchEvent(true);
                lastX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // Content moves against the finger, e.g. lastX 200 and x 180 scroll by 20; any
                // fraction is lost because lastX takes the new x.
                ImagePager.performScrollBy(pager, (int) (lastX - x));
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A unit of 1000 gives the velocity in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                ImagePager.getScroller(pager).settle(velocityTracker.getXVelocity());
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
    }
}
