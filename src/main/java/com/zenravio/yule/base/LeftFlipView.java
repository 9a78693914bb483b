/*
 * Lets the user drag this layout's content to the right, then on release sends it either back to
 * rest or fully off to the left, with a shadow drawn along the content's left edge.
 * onInterceptTouchEvent claims a gesture when a running animation is touched or when a rightward
 * horizontal drag passes the touch slop. onTouchEvent then moves the content with scrollBy and, on
 * release, scrollToward snaps it with the Scroller. computeScroll advances that Scroller each
 * frame and calls close on the flip listener once the scroll reaches one full width to the left of
 * rest. Scroll x is zero at rest and negative while the content is dragged open.
 */
package com.zenravio.yule.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.zenravio.yule.R;

import unnamed.CloseAction;
import unnamed.FlipInterpolator;
import unnamed.TouchInterceptor;

/**
 * 左右翻页View
 */
public class LeftFlipView extends RelativeLayout {

    /**
     * Minimum finger travel in pixels, from ViewConfiguration, before a move counts as a drag.
     */
    private int touchSlop;

    private Drawable shadowDrawable;

    /** 转场Scroller */
    private Scroller scroller;

    /** 当前模式 */
    private int mode = 0; // 0为默认 1为正在滑动

    /** 按下时和上一次移动点的x,y坐标 */
    private float downX, downY;

    private CloseAction flipListener;

    private TouchInterceptor touchInterceptor;

    /**
     * Animates from the current scroll to -6/5 of the width over 500 ms; for example, width 1000
     * at rest gives dx -1200, so computeScroll passes -1000 and calls close on the way.
     */
    public void showMenu() {
        int scrollX = getScrollX();
        scroller.startScroll(scrollX, 0, -getWidth() * 6 / 5 - scrollX, 0, 500);
        postInvalidate();
    }

    public void setFlipListener(CloseAction listener) {
        this.flipListener = listener;
    }

    public void setTouchInterceptor(TouchInterceptor interceptor) {
        this.touchInterceptor = interceptor;
    }

    /**
     * 类的构造函数
     * 
     * @param context
     */
    public LeftFlipView(Context context) {
        super(context);
        init();
    }

    public LeftFlipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeftFlipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 设置滑动模式
     * 
     * @param mode
     */
    private void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Description: 滚动动画
     * 
     * @param start
     *            起始x位置
     * @param dx
     *            x方向位移量
     */
    private void scrollToward(int start, int dx) {
        // Short distances jump instead of animating: width 1000 released at -10 gives dx 10, so it
        // scrolls straight to 0. A jump that reaches -width calls close directly, because
        // computeScroll has no animation to run for it.
        if (Math.abs(dx) < 25) {
            scrollTo(start + dx, 0);
            if (start + dx <= -getWidth() && flipListener != null) {
                flipListener.close();
            }
        } else {
            scroller.startScroll(start, 0, dx, 0, 500);
            postInvalidate();// 使其主动绘制
        }
    }

    /** 初始化工作 */
    private void init() {
        scroller = new Scroller(getContext(), new FlipInterpolator(this));
        shadowDrawable = getResources().getDrawable(R.drawable.menu_shadow);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public void computeScroll() {
        // close is called on every frame whose position is at or beyond -width, not only on the
        // first such frame.
        if (scroller.computeScrollOffset()) { // 若还在滚动
            int curX = scroller.getCurrX();
            if (curX <= -getWidth() && flipListener != null) {
                flipListener.close();
            }
            scrollTo(curX, 0);
            postInvalidate(); // 使其主动绘制
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (shadowDrawable != null) {
            float density = getResources().getDisplayMetrics().density;
            // The bounds run from -20dp to 0, left of the children's x=0 edge, so the shadow is
            // seen only when the content is scrolled to a negative x.
            shadowDrawable.setBounds((int)(-20 * density), 0, 0, getHeight());
            shadowDrawable.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float curX = ev.getX();
        float curY = ev.getY();
        // With no interceptor, or with one that accepts the event, the gesture logic runs;
        // otherwise only the down point is kept and the children keep the event.
        if (touchInterceptor == null || touchInterceptor.interceptTouch(ev)) {
            switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: { // 按下
                downX = curX;
                downY = curY;
                // Touching while the Scroller still runs takes the gesture at once, so
                // onTouchEvent can stop the animation.
                if (!scroller.isFinished()) { // 若正在进行滚动，则开始滑动
                    setMode(1);
                    return true;
                } else
                    setMode(0);
                break;
            }
            case MotionEvent.ACTION_MOVE: { // 移动
                if (mode != 0) break; // 若已处于滑动状态则跳过
                int dx = (int)Math.abs(curX - downX); // x位移量
                int dy = (int)Math.abs(curY - downY); // y位移量
                // The move must exceed the slop and be at least twice as wide as it is tall: with
                // slop 16, dx 30 and dy 10 qualify, while dx 30 and dy 20 do not.
                boolean canScrollHorizontal = dx > touchSlop && dx >= dy * 2;
                boolean canScrollVertical = dy > touchSlop;
                if (canScrollHorizontal || canScrollVertical) {
                    if (canScrollHorizontal) { // 若x位移量大于最小移动量的，则可以自由滑动
                        // 只用判断方向是否正确
                        boolean rightMoving = (curX - downX > 0);
                        // Only a rightward drag is claimed; a leftward, vertical or too-short move
                        // falls through to the cases below, which leave mode at 0 and return
                        // false.
                        if (rightMoving) { // 如果是右划
                            setMode(1);
                            return true;
                        }
                    }
                }
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                setMode(0);
                break;
            }
            return mode != 0 ? true : false; // 返回是否可以滑动
        } else {
            downX = curX;
            downY = curY;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float curX = ev.getX();

        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN: { // 按下
            // Stops any running animation so the finger takes over from the current scroll
            // position.
            if (!scroller.isFinished()) { // 若动画未完成，则停止动画
                scroller.abortAnimation();
            }
            setMode(1);
            downX = curX;
            break;
        }
        case MotionEvent.ACTION_MOVE: { // 移动
            if (mode == 1) {
                // downX is reset on each move, so dx is only the step since the last event; moving
                // the finger right gives a negative dx.
                int dx = (int)(downX - curX);
                downX = curX;
                // The step is applied only if the result stays below 0, so the content never moves
                // left of its rest position; a step that would reach 0 or more is dropped
                // entirely.
                if (getScrollX() + dx < 0) {
                    scrollBy(dx, 0);
                }
            }
            break;
        }
        case MotionEvent.ACTION_CANCEL:
            setMode(0);
            break;
        case MotionEvent.ACTION_UP: {
            int scrollX = getScrollX();
            if (mode == 1) {
                // Past one fifth of the width the content is sent to -width, otherwise back to 0:
                // with width 1000, a release at -300 animates dx -700 to -1000, and a release at
                // -150 animates dx 150 back to 0.
                if (scrollX < -(getWidth() / 5)) {
                    scrollToward(scrollX, -(getWidth() + scrollX));
                } else {
                    scrollToward(scrollX, -scrollX);
                }
            }
            break;
        }
        }

        return true;
    }
}
