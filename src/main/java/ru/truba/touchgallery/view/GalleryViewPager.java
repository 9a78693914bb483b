/*
 * ViewPager that decides page swipes together with its current TouchImageView.
 * onInterceptTouchEvent and onTouchEvent pass an event to ViewPager only when
 * imageView.pagerCanScroll() is true, or when the image is at a side and the horizontal drag
 * points away from that side. computeTouchDelta measures the drag from ACTION_DOWN. imageView must
 * be assigned before touch events arrive.
 */
package ru.truba.touchgallery.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class GalleryViewPager extends ViewPager {
    public TouchImageView imageView;
    public PagerAdapter adapter;

    public GalleryViewPager(Context context) {
        super(context);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True only on the first page, and only when the image allows pager scrolling or reports
     * onLeftSide.
     */
    public boolean isAtStartEdge() {
        int item = getCurrentItem();
        if(item == 0) {
            if(imageView.pagerCanScroll()) {
                return true;
            } else {
                if(imageView.onLeftSide) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        super.setAdapter(adapter);
    }

    PointF lastTouch;
    /**
     * lastTouch is set only on ACTION_DOWN, so the returned deltas are the displacement since the
     * gesture began, using the first pointer. For example, a down at x 200 and a move at x 150
     * gives dx -50. Any other action returns null.
     */
    private float[] computeTouchDelta(MotionEvent ev) {
        switch(ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastTouch = new PointF(ev.getX(0), ev.getY(0));
                break;

            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                PointF newTouch = new PointF(ev.getX(0), ev.getY(0));
                float[] deltas = new float[2];

                deltas[0] = newTouch.x - lastTouch.x;
                deltas[1] = newTouch.y - lastTouch.y;

                return deltas;
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean retVal = false;
        // ACTION_UP is always passed to ViewPager first, so it sees the release even when the
        // conditions below return false.
        if((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            super.onInterceptTouchEvent(event);
        }
        float[] deltas = computeTouchDelta(event);
        if(imageView.pagerCanScroll()) {
            retVal = super.onInterceptTouchEvent(event);
        } else if (deltas != null && imageView.onRightSide && deltas[0] < 0) {
            retVal = super.onInterceptTouchEvent(event);
        } else if (deltas != null && imageView.onLeftSide && deltas[0] > 0) {
            retVal = super.onInterceptTouchEvent(event);
        } else if (deltas == null && (imageView.onLeftSide || imageView.onRightSide)) {
            retVal = super.onInterceptTouchEvent(event);
        }
        return retVal;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean retVal = false;
        // The same decision as in onInterceptTouchEvent, applied to the events the pager has
        // already claimed.
        if((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            super.onTouchEvent(event);
        }
        float[] deltas = computeTouchDelta(event);
        if(imageView.pagerCanScroll()) {
            retVal = super.onTouchEvent(event);
        } else if (deltas != null && imageView.onRightSide && deltas[0] < 0) {
            retVal = super.onTouchEvent(event);
        } else if (deltas != null && imageView.onLeftSide && deltas[0] > 0) {
            retVal = super.onTouchEvent(event);
        } else if (deltas == null && (imageView.onLeftSide || imageView.onRightSide)) {
            retVal = super.onTouchEvent(event);
        }
        return retVal;
    }

}
