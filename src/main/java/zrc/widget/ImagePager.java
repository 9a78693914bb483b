/*
 * Lays the provider's images out in one horizontal row and pages through them by changing the
 * view's scroll X. onMeasure sizes each item's bounds to the view width minus spacing on both
 * sides, capped by a maximum height. onLayout then places the items left to right and updates the
 * PageScroller, and onDraw paints only the items that overlap the visible range. Touch events are
 * handed to a TouchTracker, and the static methods expose the listener, scroller, spacing and
 * scroll operations. scrollToPosition moves the view, then resets the scroller and reports page
 * index, offset and size to the listener.
 */
package zrc.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.DrawableHolder;
import unnamed.PreviewImageProvider;
import unnamed.PageChangeCallback;
import unnamed.PageScroller;
import unnamed.TouchTracker;
import unnamed.ResourceIds;

public class ImagePager extends AbsProviderView {

    private PageChangeCallback pageChangeListener;
    private TouchTracker touchTracker;
    private PageScroller scroller;

    private int maxHeight; // top and bottom padding included.
    /**
     * Gap before the first item, between items and after the last; taken from the larger of the
     * left and right padding.
     */
    private int itemSpacing;

    private Paint backgroundPaint;
    private int backgroundColor;

    public ImagePager(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public ImagePager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public ImagePager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    // Accessors used by the helper classes outside this package.
    public static PageChangeCallback getPageChangeListener(ImagePager pager) {
        return pager.pageChangeListener;
    }

    public static void performScrollBy(ImagePager pager, int offset) {
        pager.scrollByOffset(offset);
    }

    public static PageScroller getScroller(ImagePager pager) {
        return pager.scroller;
    }

    public static void performScrollTo(ImagePager pager, int position) {
        pager.scrollToPosition(position);
    }

    public static int getItemSpacing(ImagePager pager) {
        return pager.itemSpacing;
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, ResourceIds.ImagePager, defStyle, 0);

        // Defaults to Integer.MAX_VALUE, so without the attribute the height is effectively
        // unlimited.
        maxHeight = a.getDimensionPixelSize(1, Integer.MAX_VALUE);
        itemSpacing = Math.max(getPaddingLeft(), getPaddingRight());

        backgroundColor = a.getColor(0, 0);

        a.recycle();

        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);

        touchTracker = new TouchTracker(this);
        scroller = new PageScroller(this);

        // The layout editor gets a preview provider so the pager shows content there.
        if (isInEditMode()) {
            setImageProvider(new PreviewImageProvider(this));
        }
    }

    private void scrollToPosition(int position) {
        scrollTo(position, 0);
        // The scroller is only reset and reported when a listener is set.
        if (pageChangeListener != null) {
            scroller.reset();
            pageChangeListener.onPageScrolled(PageScroller.getPageIndex(scroller), PageScroller.getPageOffset(scroller), PageScroller.getPageSize(scroller));
        }
    }

    private void scrollByOffset(int offset) {
        if (offset != 0) {
            int pos = getScrollX();

            int newPos = pos + offset;
            // Past either edge the content only follows half of the drag.
            if (newPos < 0 || newPos > items[items.length - 1].bounds.right + itemSpacing - getWidth()) {
                // Integer halving, so a drag of 40 past an edge moves 20, and a drag of 1 moves
                // nothing.
                newPos = pos + offset / 2;
            }

            scrollToPosition(newPos);
        }
    }

    public int getCurrentPosition() {
        // Page index plus fractional offset within the page, truncated to int.
        return (int) (PageScroller.getPageIndex(scroller) + PageScroller.getPageOffset(scroller));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        TouchTracker.dispatchTouch(touchTracker, event);
        // Consumes every event so the tracker keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int mHeight = 0;

        // Only negative values are rejected; zero passes despite the message.
        if (maxHeight < 0) {
            throw new IllegalArgumentException("maxHeight must greater than 0!");
        }

        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                DrawableHolder info = items[i];
                int iw = info.imageWidth;
                int ih = info.imageHeight;

                // Zero-sized images keep their old bounds and are skipped to avoid dividing by
                // zero.
                if (iw == 0 || ih == 0) {
                    continue;
                }

                // Example: width 1080, spacing 40 gives fw 1000; a 2000x1500 image gives fh 750;
                // with mh 600 it becomes 600 high and 800 wide.
                int fw = mWidth - itemSpacing - itemSpacing;
                int fh = fw * ih / iw;
                int mh = maxHeight - getPaddingTop() - getPaddingBottom();

                if (fh > mh) {
                    fh = mh;
                    fw = fh * iw / ih;
                }

                mHeight = Math.max(mHeight, fh);
                info.bounds.set(0, 0, fw, fh);
            }
        }

        // Tallest item plus vertical padding; with no items the height is just the padding.
        mHeight += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (items != null) {
            int x = itemSpacing;
            int y = getPaddingTop();
            int hh = getPaddingTop() + getPaddingBottom();
            // Content height between the paddings, used to centre each item vertically.
            int h = bottom - top - hh;

            for (DrawableHolder item : items) {
                // Example: h 600 and an item 400 high gives py = 100 + paddingTop.
                int py = (h - item.bounds.height()) / 2 + y;
                item.bounds.offsetTo(x, py);
                // Each item starts one spacing after the previous item's right edge.
                x = item.bounds.right + itemSpacing;
            }

            scroller.update();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items != null) {
            int left = getScrollX();
            int right = left + getWidth();
            int bottom = getHeight() - getPaddingBottom();

            for (DrawableHolder info : items) {
                // Items lying wholly outside the visible range from scroll X to scroll X plus
                // width are not drawn.
                if (info.bounds.right <= left || info.bounds.left >= right) {
                    continue;
                }

                // The background fills the item's column over the full content height, behind the
                // drawable.
                canvas.drawRect(info.bounds.left, getPaddingTop(), info.bounds.right, bottom, backgroundPaint);
                info.drawable.setBounds(info.bounds);
                info.drawable.draw(canvas);
            }
        }
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        // Layout is only requested when the new maximum is below the current height; raising it
        // doesn't re-measure.
        if (maxHeight < getHeight()) {
            requestLayout();
        }
    }

    public void setOnPageChangeListener(PageChangeCallback listener) {
        pageChangeListener = listener;
    }
}
