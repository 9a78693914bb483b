/*
 * Horizontally paged ViewGroup: pages sit side by side one width apart, and the scroll X decides
 * the page and the offset within it. A touch is intercepted once a mostly horizontal move passes
 * touchSlop; moves then scroll by the finger delta, and release picks a page from fling velocity
 * and animates there with a Scroller that computeScroll steps. Every scrollTo records the page,
 * offset and fraction, pushes nearby page indices into pageLoader and notifies the page listener.
 * drawChild draws only the current page when aligned; mid-swipe it shrinks and shifts it and draws
 * the next page over a shade and edge shadow.
 */
package zrc.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import unnamed.ZPagedViewHistory;
import unnamed.FixedValueHistory;
import unnamed.ZPagedScrollListener;

/**
 * 可左右滑动分页的ViewGroup
 */
public class ZPagedView extends ViewGroup {

    private Drawable shadowDrawable;
    /**
     * Pixels the scroll position lies past the start of scrollPage; pageOffsetFraction is the same
     * offset divided by the width.
     */
    protected int pageOffset;
    protected float pageOffsetFraction;
    /**
     * scrollPage is the page under the left edge, set on every scrollTo; currentPage is the page
     * last chosen as the snap target.
     */
    protected int scrollPage;
    protected int currentPage;
    /**
     * Receives page indices through push in loadPage; init builds it with capacity pageCacheSize
     * and Integer.MIN_VALUE.
     */
    private FixedValueHistory pageLoader;
    private Scroller scroller;

    protected int touchSlop;                //滑动判定灵敏度
    protected float lastTouchX, lastTouchY; //上一次触摸的X,Y坐标
    private VelocityTracker velocityTracker;
    /**
     * 0 means undecided, 1 dragging pages, and -1 gesture rejected (vertical, or blocked at an
     * edge), which makes onTouchEvent return false.
     */
    protected int touchState = 0;

    /**
     * When false, scrollTo clamps to the first and last pages and checkStartDrag rejects drags
     * past them.
     */
    protected boolean unbounded = true; //是否允许滑出首页和末页的边界

    /**
     * At 3 or more, a page change pushes the new page and both neighbours; below 3 only the next
     * page is pushed, once an offset appears.
     */
    private int pageCacheSize = 3;
    /**
     * Reused by drawChild for the next page's bounds on every frame.
     */
    private Rect hitRect = new Rect();

    public ZPagedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZPagedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected ZPagedScrollListener pageListener;

    /**
     * Out-of-range indices are ignored, so scrollTo can ask for page-1 and page+1 at either end
     * without checks.
     */
    private void loadPage(int i) {
        if (i < this.getFirstPage() || i > this.getLastPage())
            return;

        this.pageLoader.push(i);
    }

    public void init() {
        this.scroller = new Scroller(getContext());
        this.currentPage = 0;

        // A fixed 100 px slop; the shadow is a left-to-right gradient from transparent to
        // translucent black.
        this.touchSlop = 100;

        this.shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0x00000000, 0xaa000000});

        this.pageLoader = new ZPagedViewHistory(this, pageCacheSize, Integer.MIN_VALUE);
    }

    /**
     * 检查是否拖动处理
     */
    public void checkStartDrag(float x, float y) {
        int moveX = (int) (x - lastTouchX);
        int moveY = (int) (y - lastTouchY);
        int absMoveX = Math.abs(moveX);
        int absMoveY = Math.abs(moveY);
        // Example with slop 100: 150 right and 60 down starts a horizontal drag (150 > 100 and 150
        // >= 120); 150 right and 90 down fails 150 >= 180, and with Y under 100 nothing is decided
        // yet.
        boolean doXMove = absMoveX > touchSlop && absMoveX >= 2 * absMoveY; //处理X轴移动
        boolean doYMove = absMoveY > touchSlop;
        if(!doXMove&&!doYMove){
            return ;
        }
        // The horizontal test wins even when Y also passed the slop.
        if(doXMove){
            if (!unbounded) {
                // A rightward move on the first page with no offset, or a leftward move on the
                // last page, rejects the gesture so this view stops claiming it.
                if (this.scrollPage == getFirstPage() && this.pageOffset == 0 && moveX > touchSlop) {
                    this.touchState = -1;
                    return;
                }
                if (this.scrollPage == getLastPage() && moveX < -touchSlop) {
                    this.touchState = -1;
                    return;
                }
            }
            this.touchState = 1;
            startDrag(x, y);
        }else {
            this.touchState = -1;
        }
    }

    /**
     * Default visibility toggles VISIBLE and GONE; onLayout skips GONE pages but keeps their slot.
     */
    protected void applyPageVisible(int i, boolean state) {
        getPageView(i).setVisibility(state ?View.VISIBLE:View.GONE);
    }

    protected boolean isPageVisible(int i) {
        return getPageView(i).getVisibility() == View.VISIBLE;
    }

    public int getPageCount() {
        return this.getChildCount();
    }

    public View getPageView(int i) {
        return this.getChildAt(i);
    }

    /**
     * 开始拖拽
     */
    protected void startDrag(float x, float y) {
        // Reports state 1 and aborts any running snap animation, so the finger takes over from the
        // current position.
        if (this.pageListener != null) {
            this.pageListener.onPageScrollStateChanged(1);
        }
        if (!this.scroller.isFinished()) {
            this.scroller.abortAnimation();
        }
    }

    /**
     * 设置index为i的视图是否可见
     */
    public void setPageVisible(int i, boolean state) {
        // Skips out-of-range indices and calls applyPageVisible only when the state actually
        // changes.
        if (i >= getFirstPage() && i <= getLastPage() && state != isPageVisible(i)) {
            applyPageVisible(i, state);
        }
    }

    //-------------------------ViewGroup拓展函数------------------
    /**
     * 吸附到最近的一页
     */
    protected void snapToNearestPage() {
        // Picks the page whose half crosses the middle: width 720 and scrollX 1000 give 1360/720 =
        // 1, while 1100 gives 1460/720 = 2.
        int width = getWidth();
        this.scrollToPage((this.getScrollX() + width / 2) / width);
    }

    /**
     * 拖动代码
     */
    protected void dragBy(float x, float y) {
        // A finger moving right makes the delta negative, scrolling toward earlier pages.
        int monv = (int) (this.lastTouchX - x);
        this.lastTouchX = x;
        this.scrollBy(monv, 0);
    }


    /**
     * 滚动到指定页面
     */
    protected void scrollToPage(int page) {
        // currentPage is updated even when the view is already aligned or has no width and no
        // animation starts.
        page = Math.max(this.getFirstPage(), Math.min(page, this.getLastPage()));
        this.currentPage = page;
        if (getWidth() != 0 && this.getScrollX() != getWidth() * page) {
            int offset = getWidth() * page - this.getScrollX();

            // Duration scales with distance: a full width takes 600 ms, so offset -360 at width
            // 720 takes 300 ms.
            int deltaT = Math.abs((offset * 600 / getWidth()));
            this.scroller.startScroll(this.getScrollX(), 0, offset, 0, deltaT);
            // onPageSelected fires only when a scroll animation actually starts.
            if (this.pageListener != null) {
                this.pageListener.onPageSelected(page);
            }
            invalidate();//重绘
        }
    }

    /**
     * 计算滚动
     */
    @Override
    public void computeScroll() {
        // While the Scroller runs, each frame moves through the overridden scrollTo, so page
        // tracking stays current; state 0 is reported when it finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            if (scroller.isFinished() && this.pageListener != null) {
                this.pageListener.onPageScrollStateChanged(0);
            }
            postInvalidate();
        }
    }
    /**
     * 获取开始页
     */
    protected int getFirstPage() {
        return 0;
    }



    /**
     * 结束拖拽
     */
    protected void endDrag(float x, float y) {
        // onTouchEvent creates and feeds the tracker before calling this, so it is set here.
        final VelocityTracker velocityTracker = this.velocityTracker;
        velocityTracker.computeCurrentVelocity(1000); //1s的速度(像素)

        int velocityX = (int) velocityTracker.getXVelocity();
        int scrollX = getScrollX();
        // Left of zero or past the last page's start, velocity is ignored and the view snaps to
        // the nearest page, which scrollToPage clamps into range.
        if (scrollX < this.getFirstPage() || scrollX > this.getLastPage() * this.getWidth()) {//边界情况
            this.snapToNearestPage();
        } else {
            // A fling faster than 300 px/s rightward goes to the previous page and leftward to the
            // next; for example velocityX 800 on page 2 goes to page 1, and slower releases snap.
            if (velocityX > 300 && this.currentPage > 0) {
                this.scrollToPage(this.currentPage - 1);
            } else if (velocityX < -300 && this.currentPage < this.getPageCount() - 1) {
                this.scrollToPage(this.currentPage + 1);
            } else {
                this.snapToNearestPage();
            }
        }
        // The tracker is recycled and dropped so the next gesture obtains a fresh one; state 2 is
        // then reported.
        if (this.velocityTracker != null) {
            this.velocityTracker.recycle();
            this.velocityTracker = null;
        }
        this.touchState = 0;
        if (this.pageListener != null) {
            this.pageListener.onPageScrollStateChanged(2);
        }
    }

    @Override
    @SuppressLint("NewApi")
    protected boolean drawChild(Canvas canvas, View view, long drawingTime) {
        boolean drawed=false;
        // When aligned, only the scrollPage view is drawn and every other page is skipped.
        if (this.pageOffset == 0) {
            if (view == this.getPageView(this.scrollPage)) {
                drawed = super.drawChild(canvas, view, drawingTime);
            }
            return drawed;
        } else if (this.scrollPage >= 0 && view == this.getPageView(this.scrollPage)) {
            int save = canvas.save();
            int offset = pageOffset;
            canvas.translate(offset/2, 0.0f);
            // Example: at fraction 0.5 the page shrinks to about 0.83 around its centre, after
            // being shifted right by half the offset.
            float s = 1.0f - pageOffsetFraction/3.f;
            canvas.scale(s, s, scrollPage * getWidth() +getWidth()/2, getHeight() / 2); //缩放
            drawed = super.drawChild(canvas, view, drawingTime);
            canvas.restoreToCount(save);
        }
        else if (this.scrollPage + 1 < this.getPageCount() && view == this.getPageView(this.scrollPage + 1)) {
            view.getHitRect(hitRect);
            // Fills with black at alpha fraction/4*256 (0.5 gives 32), then draws a 10 px shadow
            // left of the next page and the page itself on top; any other page is not drawn.
            canvas.drawColor(Color.argb((int)(pageOffsetFraction/4.0f*256),0,0,0));
            this.shadowDrawable.setBounds(hitRect.left - 10, 0, hitRect.left, hitRect.bottom);
            this.shadowDrawable.draw(canvas);
            drawed = super.drawChild(canvas, view, drawingTime);
        }

        return drawed;
    }

    protected int getLastPage() {
        return getPageCount() - 1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN: //按下
                lastTouchX = x;
                lastTouchY = y;
                // A down during a running animation starts in the dragging state, so the touch is
                // intercepted and the moving pages can be caught.
                this.touchState = scroller.isFinished() ? 0 : 1;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                this.touchState = 0;
                break;
            case MotionEvent.ACTION_MOVE: //移动
                if (touchState == 0) {
                    checkStartDrag(x, y);
                }
                break;
        }
        // Intercepts only while dragging; states 0 and -1 leave events to the children.
        return (touchState == 1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Example: width 720 places page 2 at 1440 to 2160, and a GONE page still advances the
        // index.
        int width = right - left;
        int height = bottom - top;
        int count = getPageCount();
        int index = 0;
        for (int i = 0; i < count; i++) {
            View view = getPageView(i);
            if (view != null && view.getVisibility() != View.GONE) {
                view.layout(index, 0, index + width, height);
            }
            index += width;
        }
        // After a size change the view jumps to currentPage at the new width, so the same page
        // stays in view.
        if (changed) {
            scrollTo(currentPage * (right - left), 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both dimensions must have a bounded measure mode; each page is measured with this view's
        // own specs.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            throw new IllegalStateException("ScrollLayout only canmCurScreen run at UNSPECIFIED mode!");
        }
        if(MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED){
            throw new IllegalStateException("ScrollLayout only can run at UNSPECIFIED mode!");
        }
        int pageCount = getPageCount();
        for (int i = 0; i < pageCount; i++) {
            View view = getPageView(i);
            if (view != null) view.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret=true;
        // A rejected gesture returns false for every event; otherwise each event feeds the
        // velocity tracker before dispatch.
        if (touchState == -1) {
            ret=false;
        } else {
            if (this.velocityTracker == null) {
                this.velocityTracker = VelocityTracker.obtain();
            }
            this.velocityTracker.addMovement(event);
            int action = event.getAction();
            float x = event.getX();
            float y = event.getY();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    this.startDrag(x, y);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    this.endDrag(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    this.dragBy(x, y);
                    break;
            }
        }
        return ret;
    }

    @Override
    public void scrollBy(int x, int y) {
        if (getWidth() == 0)
            return;

        // Left of the first page the move is halved, so dragging 40 px past the start scrolls 20;
        // super.scrollBy still ends in the overridden scrollTo.
        int index = this.getScrollX() + x;
        if (index < this.getFirstPage() * getWidth()) {
            super.scrollBy(x / 2, 0);
        } else {
            this.scrollTo(index, 0);
        }
    }

    /**
     * 处理滑动，计算当前页与页内偏移并预先加载相邻页
     */
    @Override
    public void scrollTo(int x, int y) {
        // Zero width returns early, before the divisions by width below.
        if (getWidth() == 0) return;

        if (!this.unbounded) {
            int minX = this.getFirstPage() * getWidth();
            if (x < minX) x = minX;
            int maxX = this.getLastPage() * getWidth();
            if (x > maxX) x = maxX;
        }
        //计算当前页面, 比如宽度720时滑动400px, 则当前页面为0, 滑动800px, 则当前页面为1
        int page = x < 0 ? x / this.getWidth() - 1 : x / this.getWidth();
        // Negative x rounds down a page: -100 at width 720 gives page -1 and offset 620; 800 gives
        // page 1, offset 80, fraction about 0.11.
        int offset = x - this.getWidth() * page;
        float perc = offset / ((float) this.getWidth());

        if (this.scrollPage != page) {
            if (this.pageCacheSize >= 3) {
                // Moving forward pushes page, page-1, page+1, and moving back pushes page, page+1,
                // page-1, so the neighbour in the direction of travel comes last of the three;
                // page is then pushed once more.
                if (this.scrollPage < page) {//向后滚动，则缓存下一页
                    this.loadPage(page);
                    this.loadPage(page-1);
                    this.loadPage(page+1);
                } else {//向前滚动，则缓存前一页
                    this.loadPage(page);
                    this.loadPage(page+1);
                    this.loadPage(page-1);
                }
            } else if (offset != 0) {//缓存页数太少，则预先加载下一页
                this.loadPage(page + 1);
            }
            this.loadPage(page);
        } else if (this.pageCacheSize < 3 && this.pageOffset == 0 && offset != 0) {//同一页内开始偏移，预先加载下一页
            // On the same page with a small cache, the first nonzero offset after being aligned
            // pushes the next page, then the current one.
            this.loadPage(page + 1);
            this.loadPage(page);
        }
        this.scrollPage = page;
        this.pageOffset = offset;
        this.pageOffsetFraction = perc;
        if (this.pageListener != null) {
            // The listener gets the page, fraction and pixel offset before the view's real scroll
            // position changes.
            this.pageListener.onPageScrolled(page, perc, offset);
        }
        super.scrollTo(x, y);
    }
}
