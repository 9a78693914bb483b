/*
 * Tracks where an ImagePager stands in page terms and animates it onto a page. reset derives index
 * and offset from the pager's scroll, settle and update pick a target page from them, and run
 * steps a Scroller each frame through ImagePager.performScrollTo.
 */
package unnamed;

import android.support.v4.view.ViewCompat;
import android.widget.Scroller;

import zrc.widget.ImagePager;

/**
 * Page position of an ImagePager (index, offset within the page, page size) and the animation that
 * settles it on a page after a drag.
 */
public class PageScroller implements Runnable {

    final ImagePager pager;
    private final Scroller scroller;
    private int pageIndex;
    private float pageOffset;
    private int pageSize;

    public PageScroller(ImagePager pager) {
        this.pager = pager;
        this.scroller = new Scroller(pager.getContext());
    }

    public static int getPageIndex(PageScroller s) {
        return s.pageIndex;
    }

    public static float getPageOffset(PageScroller s) {
        return s.pageOffset;
    }

    public static int getPageSize(PageScroller s) {
        return s.pageSize;
    }

    /**
     * Recomputes index and offset from the pager's scroll position. A page is one item plus one
     * spacing wide.
     */
    public void reset() {
        // Width 1080 and spacing 20 give pageSize 1060; scrollX 1590 then gives pageIndex 1 and
        // pageOffset 0.5.
        pageSize = pager.getWidth() - ImagePager.getItemSpacing(pager);
        // A pager not yet laid out has width 0; zeroing index and offset avoids dividing by a
        // non-positive size.
        if (pageSize <= 0) {
            pageIndex = 0;
            pageOffset = 0;
            return;
        }
        int x = pager.getScrollX();
        pageIndex = (int) Math.floor((float) x / pageSize);
        pageOffset = (float) (x - pageIndex * pageSize) / pageSize;
    }

    /**
     * After a layout: keeps the pager on the page it showed, at the new page size.
     */
    public void update() {
        stop();
        // The page is chosen before reset, while index and offset still describe the old page
        // size; the second reset below matches them to the new position.
        int page = Math.round(pageIndex + pageOffset);
        reset();
        ImagePager.performScrollTo(pager, Math.max(0, Math.min(page, pager.getItemCount() - 1)) * pageSize);
        reset();
    }

    /**
     * Settles on a page: a fling goes to the next or previous page, a slow release to the nearest.
     */
    public void settle(float velocityX) {
        reset();
        int page;
        if (velocityX < -500) {
            page = pageIndex + 1;
        } else if (velocityX > 500) {
            // At offset 0.5 a rightward fling returns to the start of the current page; exactly on
            // a page edge it goes to the previous one.
            page = pageOffset > 0 ? pageIndex : pageIndex - 1;
        } else {
            page = Math.round(pageIndex + pageOffset);
        }
        // With no items the upper bound is -1 and the lower clamp gives page 0.
        page = Math.max(0, Math.min(page, pager.getItemCount() - 1));
        scroller.startScroll(pager.getScrollX(), 0, page * pageSize - pager.getScrollX(), 0);
        ViewCompat.postOnAnimation(pager, this);
    }

    public void stop() {
        scroller.abortAnimation();
        pager.removeCallbacks(this);
    }

    @Override
    public void run() {
        // computeScrollOffset turns false once the scroll ends, which stops the reposting.
        if (scroller.computeScrollOffset()) {
            ImagePager.performScrollTo(pager, scroller.getCurrX());
            ViewCompat.postOnAnimation(pager, this);
        }
    }
}
