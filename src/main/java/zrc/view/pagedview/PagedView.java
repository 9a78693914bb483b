/*
 * Horizontal pager that lays its pages side by side, one full width each, and scrolls between
 * them. onInterceptTouchEvent and determineDirection decide whether a gesture is a horizontal
 * drag. onTouchEvent then drags the content, and on release finishDrag flings to a neighbour page
 * or snaps to the nearest one with a Scroller. computeScroll moves through the animation frame by
 * frame. Every position change passes through scrollTo, which records the current page and offset,
 * asks pageLoader to preload nearby pages, and reports to pageListener. drawChild paints only the
 * one or two pages on screen. Subclasses replace the page count, page views and visibility
 * handling.
 */
package zrc.view.pagedview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import unnamed.PageOverlay;
import unnamed.GradientShadowOverlay;
import unnamed.PagedViewHistory;
import unnamed.FixedIntHistory;
import unnamed.PagedScrollListener;

public class PagedView extends ViewGroup {

    /**
     * Last touch position; dragBy moves lastX along with the finger.
     */
    protected float lastX, lastY;
    private Scroller scroller;
    protected int selectedPage;
    protected int touchState = TOUCH_STATE_REST;

    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_SCROLLING = 1;
    private static final int TOUCH_STATE_IGNORE = -1;

    private VelocityTracker velocityTracker;
    protected int touchSlop;
    /**
     * In pixels per second, because finishDrag computes velocity over 1000 ms.
     */
    private static final int velocityMinimum = 300;
    /**
     * When true, determineDirection refuses edge drags; when false, scrollTo clamps the position
     * to the page range instead.
     */
    protected boolean bounded = true;
    /**
     * Beyond either end, a drag moves the content by only this fraction of the finger's motion.
     */
    protected int overscrollDivisor = 2;

    /**
     * Passed to pageLoader, and it also selects which preload pattern scrollTo uses.
     */
    private int offscreenPageLimit = 3;

    /**
     * Five density-independent pixels in screen pixels.
     */
    protected final int pageGap;

    /**
     * Set only by scrollTo: the page whose left edge is at or left of the scroll position, the
     * pixels past that edge, and that distance as a fraction of the width.
     */
    protected int currentPage;
    protected int pageOffset;
    protected float pageOffsetFraction;

    protected PagedScrollListener pageListener;
    private PageOverlay pageEffect;
    private FixedIntHistory pageLoader;

    public PagedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        DisplayMetrics dm = getResources().getDisplayMetrics();

        pageGap = (int) (5 * dm.density);

        // Focus is needed so the view receives the DPAD key events handled in dispatchKeyEvent.
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        requestFocusFromTouch();
        init();
    }

    private void preloadPage(int page) {
        // Indices outside the page range are dropped.
        if (page < firstPageIndex() || page > lastPageIndex()) {
            return;
        }
        pageLoader.push(page);
    }

    public int getPageCount() {
        return getChildCount();
    }

    // ////////////////////////////////////////////////
    // Touch
    // ////////////////////////////////////////////////

    protected void determineDirection(float x, float y) {
        int dX = (int) (x - lastX);
        int dY = (int) (y - lastY);

        if (bounded) {
            // With bounds on, a rightward drag from the resting first page is ignored, and so is
            // any drag that starts on the last page.
            if (currentPage == firstPageIndex() && pageOffset == 0 && dX > 0) {
                touchState = TOUCH_STATE_IGNORE;
                return;
            }
            if (currentPage == lastPageIndex()) {
                touchState = TOUCH_STATE_IGNORE;
                return;
            }
        }

        // Horizontal only if past the slop and at least twice the vertical motion. Example with
        // slop 16: dX 30 and dY 10 gives a drag; dX 30 and dY 20 fails the ratio, and since 20
        // exceeds 16 the gesture is ignored. If neither passes, touchState stays at rest and the
        // next move retries.
        boolean xPaged = Math.abs(dX) > touchSlop && Math.abs(dX) >= Math.abs(dY) * 2;

        boolean yPaged = Math.abs(dY) > touchSlop;

        if (xPaged || yPaged) {
            if (xPaged) {
                touchState = TOUCH_STATE_SCROLLING;
                beginDrag(x, y);
            } else {
                touchState = TOUCH_STATE_IGNORE;
            }

        }
    }

    // ////////////////////////////////////////////////
    // View operations
    // ////////////////////////////////////////////////

    protected void setPageVisibility(int pageIndex, boolean visible) {
        View page = getPageView(pageIndex);
        // GONE pages are skipped by onLayout.
        page.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected boolean isPageVisible(int pageIndex) {
        return getPageView(pageIndex).getVisibility() == View.VISIBLE;
    }

    public View getPageView(int index) {
        return getChildAt(index);
    }

    // ////////////////////////////////////////////////
    // Scroll
    // ////////////////////////////////////////////////

    public void init() {
        scroller = new Scroller(getContext());
        selectedPage = 0;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        // Called from the constructor, so subclass overrides run before their own field
        // initializers.
        pageLoader = new PagedViewHistory(this, offscreenPageLimit, Integer.MIN_VALUE);
    }

    protected int firstPageIndex() {
        return 0;
    }

    protected int lastPageIndex() {
        return getPageCount() - 1;
    }

    protected void beginDrag(float x, float y) {
        if (pageListener != null) {
            pageListener.onScrollStateChanged(1);
        }
        // Stops a running settle animation so the finger takes over from the current position.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
    }

    protected void finishDrag(float x, float y) {
        VelocityTracker velocityTracker1 = velocityTracker;
        // Velocity is in pixels per second; a positive value means the finger moves right.
        velocityTracker1.computeCurrentVelocity(1000);

        int velocity = (int) velocityTracker1.getXVelocity();
        int scrollX = getScrollX();
        if (scrollX < firstPageIndex() || scrollX > lastPageIndex() * getWidth()) {
            snapToPage();
        } else {
            // A fast rightward fling goes back one page and a fast leftward one goes forward. The
            // move is from selectedPage, not from where the drag stopped. Example: velocity 500 on
            // page 2 goes to page 1.
            if (velocity > velocityMinimum && selectedPage > 0) {
                scrollToPage(selectedPage - 1);
            } else if (velocity < -velocityMinimum && selectedPage < getPageCount() - 1) {
                scrollToPage(selectedPage + 1);
            } else {
                snapToPage();
            }
        }

        // The tracker is released here and obtained again by onTouchEvent on the next gesture.
        if (this.velocityTracker != null) {
            this.velocityTracker.recycle();
            this.velocityTracker = null;
        }
        touchState = TOUCH_STATE_REST;
        if (pageListener != null) {
            pageListener.onScrollStateChanged(2);
        }
    }

    public void updatePageVisibility(int pageIndex, boolean isVisible) {
        if (pageIndex < firstPageIndex() || pageIndex > lastPageIndex()) {
            return;
        }
        // setPageVisibility runs only when the state actually changes.
        if (isVisible != isPageVisible(pageIndex)) {
            setPageVisibility(pageIndex, isVisible);
        }
    }

    protected void snapToPage() {
        int screenWidth = getWidth();
        // Rounds to the nearest page. With width 1000, scrollX 1400 gives page 1 and 1600 gives
        // page 2.
        int whichPage = (getScrollX() + screenWidth / 2) / screenWidth;
        scrollToPage(whichPage);
    }

    protected void dragBy(float x, float y) {
        // A finger moving right makes dragX negative, which scrolls the content left.
        int dragX = (int) (lastX - x);
        lastX = x;
        scrollBy(dragX, 0);
    }

    protected void scrollToPage(int page) {
        // The page is clamped to the range. selectedPage is stored even when width is still 0, so
        // onLayout can scroll there later.
        page = Math.max(firstPageIndex(), Math.min(page, lastPageIndex()));
        selectedPage = page;

        if (getWidth() == 0) {
            return;
        }
        if (getScrollX() != getWidth() * page) {
            final int delta = getWidth() * page - getScrollX();
            // 600 ms for one full page width. With width 1000, a delta of 1500 takes 900 ms.
            final int duration = Math.abs(delta * 600 / getWidth());
            scroller.startScroll(getScrollX(), 0, delta, 0, duration);
            // The listener hears of a selection only when a scroll actually starts.
            if (pageListener != null) {
                pageListener.onPageSelected(page);
            }
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Each frame goes through the overridden scrollTo, so page tracking and preloading
            // follow the animation; postInvalidate asks for the next frame.
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            if (scroller.isFinished() && pageListener != null) {
                pageListener.onScrollStateChanged(0);
            }
            postInvalidate();
        }

    }

    // ////////////////////////////////////////////////
    // Dispatch Event
    // ////////////////////////////////////////////////

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = true;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // DPAD keys are consumed on both down and up but act on up only; at the ends,
                // scrollToPage's clamp leaves the page unchanged.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    scrollToPage(selectedPage - 1);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    scrollToPage(selectedPage + 1);
                }
                break;
            default:
                handled = false;
                break;
        }
        return handled || super.dispatchKeyEvent(event);
    }

    // ////////////////////////////////////////////////
    // Draw child
    // ////////////////////////////////////////////////

    @SuppressLint("NewApi")
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean more = false;
        // At rest only the current page is drawn. During a move, the current page is drawn with
        // the overlay as leading page and the next page with it as trailing page, and all other
        // children are skipped.
        if (pageOffset == 0) {
            if (child == getPageView(currentPage)) {
                more |= super.drawChild(canvas, child, drawingTime);
            }
        } else if (currentPage >= 0 && child == getPageView(currentPage)) {
            // Saving and restoring keeps the overlay's canvas changes from reaching later
            // children.
            int sc = canvas.save();
            if (pageEffect == null) {
                pageEffect = new GradientShadowOverlay();
            }
            pageEffect.drawOverlay(canvas, true, currentPage, pageOffset, pageOffsetFraction,
                    getWidth(), getHeight());
            more |= super.drawChild(canvas, child, drawingTime);
            canvas.restoreToCount(sc);
        } else if ((currentPage + 1) < getPageCount() && child == getPageView(currentPage + 1)) {
            int sc = canvas.save();
            if (pageEffect == null) {
                pageEffect = new GradientShadowOverlay();
            }
            pageEffect.drawOverlay(canvas, false, currentPage, pageOffset, pageOffsetFraction,
                    getWidth(), getHeight());
            more |= super.drawChild(canvas, child, drawingTime);
            canvas.restoreToCount(sc);
        }

        return more;
    }

    // ////////////////////////////////////////////////
    // Event handling
    // ////////////////////////////////////////////////

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Once a drag is decided, further moves are taken without rechecking direction.
        if (action == MotionEvent.ACTION_MOVE && touchState == TOUCH_STATE_SCROLLING) {
            return true;
        }
        float x = ev.getX();
        float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                // A touch that lands while the Scroller is still moving catches the pager and
                // starts a drag at once.
                touchState = scroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchState == TOUCH_STATE_REST) {
                    determineDirection(x, y);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchState = TOUCH_STATE_REST;
                break;
        }
        // Returning true steals the rest of the gesture from the children and sends it to
        // onTouchEvent.
        return touchState == TOUCH_STATE_SCROLLING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A gesture judged vertical or at a bounded edge is left to others.
        if (touchState == TOUCH_STATE_IGNORE) {
            return false;
        }

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                beginDrag(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                dragBy(x, y);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                finishDrag(x, y);
                break;
        }
        // Always true, so this view keeps receiving the gesture's later events.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childLeft = 0;
        int childTop = 0;

        final int pageWidth = r - l;
        final int pageHeight = b - t;
        final int pageCount = getPageCount();

        for (int i = 0; i < pageCount; i++) {
            View child = getPageView(i);
            if (child != null && child.getVisibility() != GONE) {
                child.layout(childLeft, childTop, childLeft + pageWidth, childTop + pageHeight);
            }
            // The position advances even for GONE pages, so page i always sits at i times the
            // width.
            childLeft += pageWidth;
        }

        if (changed) {
            // On a size change the view re-scrolls so selectedPage stays aligned to the new width.
            int scrollX = selectedPage * (r - l);
            scrollTo(scrollX, 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Either dimension in UNSPECIFIED mode throws.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            throw new IllegalStateException("ScrollLayout only canmCurScreen run at "
                    + "UNSPECIFIED mode!");
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            throw new IllegalStateException("ScrollLayout only can run at UNSPECIFIED mode!");
        }
        final int pageCount = getPageCount();
        for (int i = 0; i < pageCount; i++) {
            View child = getPageView(i);
            if (child != null) {
                // Each page is measured with the pager's own specs, so it takes the pager's full
                // size.
                child.measure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        if (getWidth() == 0) {
            return;
        }
        int scrollTo = getScrollX() + x;
        // Outside the range, only x divided by overscrollDivisor is applied. With divisor 2, a 40
        // px drag past the start moves 20 px. View.scrollBy then routes through scrollTo below.
        if (scrollTo < firstPageIndex() * getWidth()) {
            super.scrollBy(x / overscrollDivisor, 0);
        } else if (scrollTo > lastPageIndex() * getWidth()) {
            super.scrollBy(x / overscrollDivisor, 0);
        } else {
            scrollTo(scrollTo, 0);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        if (getWidth() == 0) {
            return;
        }
        if (!bounded) {
            x = x < firstPageIndex() * getWidth() ? firstPageIndex() * getWidth() : x;
            x = x > lastPageIndex() * getWidth() ? lastPageIndex() * getWidth() : x;
        }

        int offset;
        if (x < 0) {
            // Floor division that stays right for negatives. With width 1000, x 2300 gives page 2
            // with offset 300 and fraction 0.3; x -300 gives page -1 with offset 700 and fraction
            // 0.7.
            offset = x / (getWidth()) - 1;
        } else {
            offset = x / (getWidth());
        }

        int offsetX = x - offset * getWidth();
        float fraction = (float) (offsetX) / (float) (getWidth());

        if (currentPage != offset) {
            // On a page change the new page and both of its neighbours are pushed, in an order
            // that depends on the direction of travel, and then the new page is pushed once more.
            if (offscreenPageLimit >= 3) {
                if (currentPage < offset) {
                    preloadPage(offset);
                    preloadPage(offset - 1);
                    preloadPage(offset + 1);
                } else {
                    preloadPage(offset);
                    preloadPage(offset + 1);
                    preloadPage(offset - 1);
                }
            } else if (offsetX != 0) {
                preloadPage(offset + 1);
            }
            preloadPage(offset);
        } else if (offscreenPageLimit < 3 && pageOffset == 0 && offsetX != 0) {
            preloadPage(offset + 1);
            preloadPage(offset);
        }

        currentPage = offset;
        pageOffset = offsetX;
        pageOffsetFraction = fraction;
        if (pageListener != null) {
            // The listener is told before the scroll itself is applied.
            pageListener.onPageScrolled(offset, fraction, offsetX);
        }

        super.scrollTo(x, y);
    }

}
