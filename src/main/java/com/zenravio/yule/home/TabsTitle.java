/*
 * Draws a horizontally scrollable row of titles: an optional lead entry followed by a list of
 * channels. The selected title uses a larger font, and arrows appear at an edge that has more
 * content beyond it. setTitles measures every title into widths and contentWidth. selectTab
 * re-measures the old and new selection, then animates the scroll so the selected title sits as
 * near the centre as the content bounds allow. Drags scroll the view directly. On release, a short
 * tap is mapped back to a title through widths and reported to the TabSelectedListener; any other
 * release springs back into [0, contentWidth − width] or flings, with computeScroll clamping the
 * fling on each frame.
 */
package com.zenravio.yule.home;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.List;

import unnamed.StyleableAttrs;
import unnamed.ChannelBase;
import unnamed.TabSelectedListener;

/**
 * 支持水平滑动的标题控件
 */
public class TabsTitle extends View {
    //区域颜色
    private int normalColor, selectedColor, arrowWidth = 50, scrollState = 0, selectedIndex = 0;
    //标题画笔
    private Paint normalPaint, selectedPaint;
    //左右提醒箭头
    private Drawable leftArrow, rightArrow;
    /**
     * Drives both the animated move in selectTab and the spring-back or fling after touch;
     * computeScroll applies its position.
     */
    private Scroller scroller;
    //基线
    private float baselineOffset, contentWidth, startOffset = 0, downX, moveDistance, density;
    /**
     * Obtained once and reused; it is cleared on each ACTION_DOWN.
     */
    private VelocityTracker velocityTracker;
    //侦听类
    private TabSelectedListener listener;
    /**
     * Optional lead entry shown at index 0. When it is set, every entry of titles sits one index
     * later.
     */
    private ChannelBase titleInfo;
    private List titles;
    /**
     * Width of each title plus 20 dp of padding, indexed like getTitle. Its length must match
     * getTitleCount, which setTitles ensures.
     */
    private float[] widths;//各个标题宽度

    public TabsTitle(Context ctx, AttributeSet attr, int defStyle) {
        // The defStyle argument is not used.
        this(ctx, attr);
    }

    public TabsTitle(Context ctx, AttributeSet attrSet) {
        super(ctx, attrSet);
        TypedArray typedArray = ctx.obtainStyledAttributes(attrSet,
                StyleableAttrs.TABS_TITLE);
        //获取属性值
        selectedColor = typedArray.getColor(0, 0xff333333);
        // Indexes 0 to 3 of the styleable array are the selected colour, normal colour, left arrow
        // and right arrow. The two colours fall back to dark greys.
        normalColor = typedArray.getColor(1, 0xff666666);
        leftArrow = typedArray.getDrawable(2);
        rightArrow = typedArray.getDrawable(3);
        typedArray.recycle();
        //标题字体大小设置
        density = getResources().getDisplayMetrics().density;
        //选中
        selectedPaint = new Paint();
        selectedPaint.setAntiAlias(true);
        selectedPaint.setColor(selectedColor);
        selectedPaint.setTextSize(22 * density);
        // Places the baseline so the glyph box is centred on the view's middle. Example: font top
        // −20 and bottom 6 give −(−14)/2 = 7, so text is drawn 7 px below the centre line.
        baselineOffset = -(selectedPaint.getFontMetrics().top + selectedPaint.getFontMetrics().bottom) / 2;
        //没选中
        normalPaint = new Paint();
        normalPaint.setAntiAlias(true);
        normalPaint.setColor(normalColor);
        normalPaint.setTextSize(18 * density);
        //滚动初始化
        scroller = new Scroller(getContext());
        //手势初始化
        velocityTracker = VelocityTracker.obtain();
        // With no titles, getTitleCount is 0 and selectTab returns at once until setTitles is
        // called.
        titles = null;
        widths = new float[0];
        contentWidth = 10 * density;
        // arrowWidth is an int, so the compound assignment truncates 50 × density to whole pixels.
        arrowWidth *= density;
    }

    private int getTitleCount() {
        // The lead entry adds one to the count. Example: a lead entry plus two titles gives 3, and
        // getTitle(2) returns the second list entry.
        int count = 0;
        if (titles != null) {
            count += titles.size();
        }
        if (titleInfo != null) {
            count++;
        }
        return count;
    }

    private String getTitle(int index) {
        if (titleInfo != null) {
            return index == 0 ? titleInfo.name : ((ChannelBase) titles.get(index - 1)).name;
        } else {
            return ((ChannelBase) titles.get(index)).name;
        }
    }

    //选中
    public void selectTab(int index) {
        // Any index used here must be below widths.length, because widths is written directly.
        if (getTitleCount() == 0) {
            return;
        }
        float padding = 20 * density;
        // The old selection is re-measured with the smaller normal paint and the new one with the
        // selected paint, so widths always reflect which font draws each title.
        if (selectedIndex != index) {
            widths[selectedIndex] = normalPaint.measureText(getTitle(selectedIndex)) + padding;
        }
        selectedIndex = index;
        widths[selectedIndex] = selectedPaint.measureText(getTitle(selectedIndex)) + padding;
        contentWidth = 0;

        // startX ends up at the centre of the selected title, and each += truncates to int.
        // Example at density 1: widths [60, 80, 70], view width 150, selecting 2 gives startX 60 +
        // 80 + 35 = 175 and contentWidth 210 + 20 = 230.
        int startX = 0;
        for (int i = 0; i < widths.length; i++) {
            if (i < selectedIndex) {
                startX += widths[i];
            } else if (i == selectedIndex) {
                startX += widths[i] / 2;
            }
            contentWidth += widths[i];
        }
        contentWidth += padding;
        startOffset = contentWidth < getWidth() ? (getWidth() - contentWidth) / 2 : 0;
        startOffset = 5 * density;

        // Centres the selected title, then clamps the result into [0, contentWidth − width], and
        // uses 0 when the content is narrower than the view. Continuing the example: 175 − 75 =
        // 100 exceeds the limit 230 − 150 = 80, so the target becomes 80.
        int scrollX = startX - getWidth() / 2;
        int toScrollX;
        if (contentWidth < getWidth()) {
            toScrollX = 0;
        } else if (scrollX < 0) {
            toScrollX = 0;
        } else if (scrollX > contentWidth - getWidth()) {
            toScrollX = (int) (contentWidth - getWidth());
        } else {
            toScrollX = scrollX;
        }
        //滚动到指定位置
        scroller.abortAnimation();
        scroller.startScroll(getScrollX(), 0, toScrollX - getScrollX(), 0, 500);
        this.scrollState = 0;
        postInvalidate();
    }

    public void setTitles(ChannelBase newsType, List subTypes) {
        // Selection resets to 0. Every title is first measured with the normal paint, then
        // selectTab re-measures index 0 with the selected paint and recomputes contentWidth.
        this.titleInfo = newsType;
        this.titles = subTypes;
        this.selectedIndex = 0;
        widths = new float[getTitleCount()];
        float padding = 20 * density;
        contentWidth = padding;
        for (int i = 0; i < widths.length; i++) {
            widths[i] = normalPaint.measureText(getTitle(i)) + padding;
            contentWidth += widths[i];
        }
        selectTab(selectedIndex);
        postInvalidate();
    }

    public void setListener(TabSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void computeScroll() {
        // Runs while the scroller has a position to apply, and postInvalidate keeps frames coming
        // until it finishes. Only during a fling (scrollState 1) is the position clamped into [0,
        // contentWidth − width], with 0 whenever the content is narrower.
        if (scroller.computeScrollOffset()) {
            int scrollX = scroller.getCurrX();
            if (scrollState == 1) {
                int max = (int) (contentWidth - getWidth());
                if (scrollX < 0 || max < 0) {
                    scrollX = 0;
                } else if (scrollX > max) {
                    scrollX = max;
                }
            }
            scrollTo(scrollX, 0);
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The canvas is already offset by the scroll, so the clip keeps drawing to the visible
        // window.
        canvas.clipRect(getScrollX(), 0, getScrollX() + getWidth(), getHeight());
        // Titles are laid out left to right, each advancing by its stored width, which already
        // includes the padding.
        float startX = 10 * density + startOffset;
        int startY = getHeight() / 2;
        for (int i = 0; i < getTitleCount(); i++) {
            if (selectedIndex == i) {
                canvas.drawText(getTitle(i), startX, startY + baselineOffset, selectedPaint);
                startX += widths[i];
            } else {
                canvas.drawText(getTitle(i), startX, startY + baselineOffset, normalPaint);
                startX += widths[i];
            }
        }
        // 画左右指示箭头
        if (getHeight() < contentWidth) {
            int scrollX = getScrollX();
            if (scrollX > 0) {
                // While scrollX is below arrowWidth, the left arrow slides in from off screen.
                // Example: arrowWidth 50 and scrollX 10 give left −30, so only the 10 px from 10
                // to 20 lie inside the window; from scrollX 50 on, the arrow sits flush with the
                // left edge.
                int left = scrollX < arrowWidth ? scrollX * 2 - arrowWidth : scrollX;
                leftArrow.setBounds(left, 0, left + arrowWidth, getHeight());
                leftArrow.draw(canvas);
            }
            int max = (int) (contentWidth - getWidth());
            if (max < 0) {
                max = 0;
            }
            if (scrollX < max) {
                // As the end of the content nears, the right arrow is pushed past the right edge
                // by arrowWidth − dif. Example: max 80, scrollX 60 and arrowWidth 50 give dif 20,
                // so it moves 30 px out and 20 px stay visible. Only the local copy of scrollX
                // changes.
                int dif = max - scrollX;
                if (dif < arrowWidth) {
                    scrollX += arrowWidth - dif;
                }
                rightArrow.setBounds(getWidth() - arrowWidth + scrollX, 0,
                        scrollX + getWidth(), getHeight());
                rightArrow.draw(canvas);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken from the spec size whatever the mode. The height is the selected
        // font's top-to-bottom extent plus 10 dp.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(
                width,
                (int) (selectedPaint.getFontMetrics().bottom
                        - selectedPaint.getFontMetrics().top + 10 * density));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Re-runs selectTab so the scroll target and arrows follow the new width.
        selectTab(selectedIndex);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float eventX = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops any running animation, so a finger stops a fling, and restarts velocity
                // tracking. Returning true keeps the later events of the gesture coming here.
                downX = eventX;
                moveDistance = 0;
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                velocityTracker.clear();
                velocityTracker.addMovement(event);
                return true;

            case MotionEvent.ACTION_MOVE:
                velocityTracker.addMovement(event);
                // Distance is the previous x minus the current x, so moving the finger left
                // scrolls the content right. moveDistance stops growing once it reaches 10 px, and
                // it only serves to tell a tap from a drag. scrollBy is unclamped here; overscroll
                // is corrected on release.
                float distance = downX - eventX;
                downX = eventX;
                if (Math.abs(moveDistance) < 10) {
                    moveDistance += distance;
                }
                scrollBy((int) distance, 0);
                return true;

            case MotionEvent.ACTION_UP:
                // For a tap under 10 px, the touch x plus the scroll is walked through widths
                // starting at startOffset. The listener hears only about a change of title, but
                // selectTab runs either way so the tapped title is re-centred.
                if (Math.abs(moveDistance) < 10) {
                    float startX = startOffset;
                    float xx = getScrollX() + eventX;
                    for (int i = 0; i < widths.length; i++) {
                        if (xx >= startX && xx < startX + widths[i]) {
                            if (selectedIndex != i && listener != null) {
                                listener.onTabSelected(i);
                            }
                            selectTab(i);
                            return true;
                        }
                        startX += widths[i];
                    }
                }
            // ACTION_UP reaches this branch when the gesture was a drag or the tap hit no title.
            // Velocity is measured in px per second and capped at 5000.
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.addMovement(event);
                velocityTracker.computeCurrentVelocity(1000, 5000);

                int curScroll = getScrollX();
                if (curScroll < 0) {
                    // Scrolled before the start or past the end: animate back to the nearest bound
                    // over 500 ms with scrollState 0.
                    scroller.startScroll(curScroll, 0, 0 - curScroll, 0, 500);
                    scrollState = 0;
                } else {
                    int max = (int) (contentWidth - getWidth());
                    if (max < 0) {
                        max = 0;
                    }
                    if (curScroll > max) {
                        scroller.startScroll(curScroll, 0, max - curScroll, 0, 500);
                        scrollState = 0;
                    } else {
                        // Inside bounds, the content flings by the negated finger velocity (−1200
                        // px/s becomes a +1200 fling to the right) with open limits. scrollState 1
                        // makes computeScroll clamp each frame instead.
                        scroller.fling(curScroll, 0, (int) -velocityTracker.getXVelocity(), 0,
                                Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
                        scrollState = 1;
                    }
                }
                postInvalidate();
                return true;
        }
        return true;
    }
}
