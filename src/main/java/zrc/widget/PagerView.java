/*
 * Horizontal pager that keeps at most three children: the current page and its neighbours.
 * Children sit side by side at page-width offsets in scroll space. scrollByOffset and
 * setCurrentItem move scrollX. When the nearest page changes, populate hands every child back to
 * the ViewRecycler and rebuilds the window from the adapter. PagerScroller runs animated moves,
 * and all children are sized exactly to the pager.
 */
package zrc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import unnamed.PagerScroller;
import unnamed.ViewRecycler;

/**
 * 轮播页面容器: 只保留当前页及其左右两页, 移出的View交给ViewRecycler复用
 */
public class PagerView extends ViewGroup {

    private ListAdapter adapter;
    /** 0 空闲, 2 由PagerScroller滚动中 */
    private int scrollState;
    private int currentItem;
    /** 第一个子View对应的页码, 子View按页码顺序排列 */
    private int firstPosition;
    private final ViewRecycler recycler;
    private final PagerScroller scroller;

    public PagerView(Context context) {
        this(context, null);
    }

    public PagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recycler = new ViewRecycler(this);
        scroller = new PagerScroller(this, context);
    }

    public static int getScrollState(PagerView pager) {
        return pager.scrollState;
    }

    public static void setScrollState(PagerView pager, int state) {
        pager.scrollState = state;
    }

    public static ListAdapter getAdapter(PagerView pager) {
        return pager.adapter;
    }

    /**
     * The scroller is stopped first so a running animation cannot move the new content. Resets to
     * page 0 with one view type.
     */
    public void setAdapter(ListAdapter adapter) {
        scroller.stop();
        removeAllViewsInLayout();
        this.adapter = adapter;
        recycler.setViewTypeCount(1);
        currentItem = 0;
        scrollTo(0, 0);
        populate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 滑动切换到指定页
     */
    public void setCurrentItem(int item) {
        // Does nothing before the first layout, because the target offset depends on the width.
        if (adapter == null || getWidth() == 0) return;
        // Example: with 5 pages and width 720, item 9 clamps to 4, and the scroll runs from the
        // current x to 2880.
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        scroller.stop();
        // The scroll is described as a delta starting at 0, so the scroller's last x is reset to
        // that same start.
        PagerScroller.setLastX(scroller, 0);
        PagerScroller.getScroller(scroller).startScroll(0, 0, item * getWidth() - getScrollX(), 0);
        scrollState = 2;
        post(scroller);
    }

    /**
     * 水平滚动, 不越过首页和末页; 返回是否移动了
     */
    public boolean scrollByOffset(int dx) {
        if (adapter == null || getWidth() == 0) return false;
        // Example: 4 pages of width 720 give max 2160, and scrollX 2100 plus dx 100 clamps to
        // 2160. An empty adapter gives max 0.
        int max = Math.max(0, adapter.getCount() - 1) * getWidth();
        int x = Math.max(0, Math.min(getScrollX() + dx, max));
        if (x == getScrollX()) return false;
        scrollTo(x, 0);
        // Rounds to the nearest page. With width 720, x 1080 gives (1080+360)/720 = 2, so the page
        // switches once the view is half way across.
        int item = (x + getWidth() / 2) / getWidth();
        if (item != currentItem) {
            currentItem = item;
            populate();
        }
        return true;
    }

    private void populate() {
        // Each child's page number is firstPosition plus its index, because children were added in
        // page order.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            recycler.recycle(getChildAt(i), firstPosition + i);
        }
        removeAllViewsInLayout();
        if (adapter != null) {
            // When the flag comes back set, or no view comes back, the adapter binds the view;
            // otherwise the recycled view is used as it is.
            boolean[] valid = new boolean[1];
            // Example: with 5 pages, currentItem 0 builds pages 0 and 1, and currentItem 4 builds
            // 3 and 4. With no pages, last is -1 and no child is added.
            int last = Math.min(currentItem + 1, adapter.getCount() - 1);
            firstPosition = Math.max(0, currentItem - 1);
            for (int position = firstPosition; position <= last; position++) {
                View view = recycler.obtainView(position, valid);
                if (view == null || valid[0]) {
                    view = adapter.getView(position, view, this);
                }
                addViewInLayout(view, -1, generateDefaultLayoutParams(), true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(w, h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            // Children sit at absolute page offsets, so a page is shown by scrolling the pager
            // rather than moving children. With width 720, page 3 is laid out at 2160.
            int left = (firstPosition + i) * width;
            getChildAt(i).layout(left, 0, left + width, b - t);
        }
    }
}
