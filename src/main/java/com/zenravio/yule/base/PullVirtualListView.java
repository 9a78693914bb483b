/*
 * Hosts a VirtualListView that fills the container, and lets a vertical drag pull the whole
 * container past the list's top or bottom edge. dispatchTouchEvent decides the drag axis. When
 * shouldPull finds the list at an edge, it scrolls this container by half of each finger step,
 * keeps that amount in offset, and sends the list one cancel event. On release a pullBack runnable
 * is posted after 100 ms. computeScroll then copies the Scroller's y into offset and the scroll
 * while an animation runs. The Scroller and offset are reachable through the static getters.
 */
package com.zenravio.yule.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import unnamed.PullBackScroller;

public class PullVirtualListView extends RelativeLayout {

    /**
     * Created in initViews; content from addContent and any XML child ends up inside it.
     */
    private VirtualListView listView;

    private float downX, downY;
    /**
     * 0 while the axis is undecided, 1 for a horizontal gesture that passes straight to the
     * children, and 2 for a vertical one.
     */
    private float dragAxis;

    /**
     * Set once the container starts pulling in the current gesture; after that, the list gets no
     * more events from that gesture.
     */
    private boolean dragged = false;

    private Scroller scroller;
    private final Runnable pullBack = new PullBackScroller(this);

    public static Scroller getScroller(PullVirtualListView instance) {
        return instance.scroller;
    }

    /**
     * Current pull distance in pixels, used as the container's scroll y: negative when pulled down
     * at the top, positive when pulled up at the bottom.
     */
    private int offset = 0;
    private int edgeState = 0;

    public PullVirtualListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public void addContent(View contentView) {
        listView.addContent(contentView);
    }

    public PullVirtualListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullVirtualListView(Context context) {
        super(context);
        initViews();
    }

    public static int getOffset(PullVirtualListView instance) {
        return instance.offset;
    }

    /**
     * Puts a new full-size VirtualListView in this container; a child from XML is moved into it
     * by onFinishInflate. In edit mode the scroller stays null, and computeScroll checks for that.
     */
    private void initViews() {
        if (isInEditMode()) {
            return;
        }
        scroller = new Scroller(getContext(), new OvershootInterpolator(2f));

        View contentView = null;
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
        removeAllViews();
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        listView = new VirtualListView(getContext());
        listView.setLayoutParams(p);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setHorizontalFadingEdgeEnabled(false);
        addView(listView);
        if (contentView != null) {
            listView.addView(contentView);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children from XML are inflated after the constructor, beside the list; the first moves
        // into it.
        if (!isInEditMode() && getChildCount() > 1) {
            View contentView = getChildAt(1);
            removeView(contentView);
            listView.addView(contentView);
        }
    }

    private boolean shouldPull(float deltaY) {
        // With an empty list, every vertical move pulls.
        if (listView.getChildCount() == 0) {
            return true;
        }
        boolean smart = true;
        // At the top, a downward finger step (negative deltaY) or an existing downward pull keeps
        // pulling, so the user can push the pull back toward zero; the bottom case mirrors this.
        if (listView.computeVerticalScrollOffset() == 0 && (deltaY < 0 || offset < 0)) {
            edgeState = -1;
        }
        else if (listView.computeVerticalScrollOffset() + listView.computeVerticalScrollExtent() >= listView.computeVerticalScrollRange()
                && (deltaY > 0 || offset > 0)) {
            edgeState = 1;
        }
        else {
            // Away from both edges, any pull is dropped at once and the container jumps back to 0.
            smart = false;
            edgeState = 0;
            offset = 0;
            scrollTo(0, 0);
        }
        return smart;
    }

    @Override
    public void computeScroll() {
        if (!isInEditMode() && scroller.computeScrollOffset()) {
            int curY = scroller.getCurrY();
            offset = curY;
            scrollTo(0, curY);
            postInvalidate(); // 使其主动绘制
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean consumed = true;
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN: { // 按下
            downX = ev.getX();
            downY = ev.getY();
            dragAxis = 0f;
            dragged = false;
            // A new touch stops a spring-back that is running or still waiting to start.
            scroller.forceFinished(true);
            removeCallbacks(pullBack);
            consumed = super.dispatchTouchEvent(ev);
            break;
        }
        case MotionEvent.ACTION_MOVE:
            if (dragAxis == 1) {
                return super.dispatchTouchEvent(ev);
            }
            float curX = ev.getX(), curY = ev.getY();

            // downY is reset on every move below, so dy and yMoved are only the step since the
            // previous event, while xMoved counts from the down point.
            float dy = downY - curY;
            float xMoved = Math.abs(downX - curX);
            float yMoved = Math.abs(dy);
            // For example, a first move of 3 px sideways and 2 px down gives xMoved 3 > 1 and
            // yMoved 2 < 3, so the gesture becomes horizontal and the list gets all of it.
            if (dragAxis == 0 && (yMoved > 5 || xMoved > 1)) {
                if (yMoved < xMoved) {// X轴拖动
                    dragAxis = 1;

                    return super.dispatchTouchEvent(ev);
                }
                else {
                    dragAxis = 2;
                }
            }
            downY = ev.getY();
            if (shouldPull(dy)) {// 拉动下拉
                // Half the finger step is added and the sum is truncated toward zero: with offset
                // -20, a 1 px step down gives -20.5, which stays -20, so single-pixel steps do not
                // move the pull.
                offset = (int)(offset + (dy / 2));
                if (!dragged) {
                    dragged = true;
                    // The list had the down event, so it is told the gesture is no longer its own.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                scrollTo(0, offset);
                postInvalidate(); // 使其主动绘制
            }
            else {// view自身允许
                // Once pulled, moves away from the edge are swallowed rather than handed back to
                // the list.
                if (dragged) {
                    break;
                }
                consumed = super.dispatchTouchEvent(ev);
            }
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            // The list already received a cancel, so the up is not forwarded when the container
            // was dragged.
            if (dragged) {
                dragged = false;
                if (offset != 0) {
                    postDelayed(pullBack, 100);
                }
            }
            else {
                dragAxis = 0;
                consumed = super.dispatchTouchEvent(ev);
                // A touch that stopped a spring-back without dragging lets it start again.
                if (offset != 0) {
                    postDelayed(pullBack, 100);
                }
            }
            break;
        default:
            consumed = super.dispatchTouchEvent(ev);
        }
        return consumed;
    }
}
