/*
 * A pull-to-refresh container that overlays a header view on an InnerListView and moves both in
 * response to vertical drags. dispatchTouchEvent first decides whether a gesture is horizontal or
 * vertical. It then uses consumeScroll to decide whether the list is at an edge and the drag
 * should move the container rather than the list. scrollTo turns the accumulated scrollOffset into
 * header visibility, header position and the pull/release state. refresh() and computeScroll
 * animate the offset through the shared Scroller, and setState keeps the arrow, spinner, text and
 * list margin consistent with the current PullState.
 */
package com.zenravio.yule.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.zenravio.yule.R;

import unnamed.InnerListView;
import unnamed.ListScrollListener;
import unnamed.OnLoadListener;
import unnamed.PullState;
import unnamed.ResetRunnable;
import unnamed.ResourceIds;
import unnamed.ScrollListener;

public class PullListView extends RelativeLayout {
    /**
     * downX is the x at ACTION_DOWN, lastY is the y of the previous event, and dragAxis is 0 while
     * undecided, 1 for horizontal and 2 for vertical.
     */
    private float downX, lastY, dragAxis;
    private View header, headerContainer;
    private FixFootView footer;
    private InnerListView listView;
    private TextView headerText, lastUpdatedText;
    private ImageView arrowImage;
    private ProgressBar spinner;
    private RotateAnimation rotateUpAnimation, rotateDownAnimation;
    /**
     * Read from styled attribute index 0 with default 0; mode 0 makes scrollTo move only the list,
     * and any other value enables the header behaviour.
     */
    private int mode = 0;
    private boolean enabled = true;
    private boolean loadingMore = false;
    private boolean pulling = false;
    /**
     * Accumulated drag offset in pixels; negative means pulled down past the top, positive means
     * pushed up past the bottom.
     */
    private int scrollOffset = 0;
    private int pullDirection = 0;
    private PullState state = PullState.ON_PULL_STEP;
    private ScrollListener listener;
    private OnLoadListener refreshListener;
    private OnLoadListener moreListener;
    private Scroller scroller;
    /**
     * Extra top margin currently added to the list while refreshing; 0 when none is applied.
     */
    private int headerOffset = 0;

    public PullListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullListView(Context context, AttributeSet attrs,
                        int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.PullListView);
        mode = typedArray.getInt(0, 0);
        typedArray.recycle();
        init();
    }

    /**
     * Returns true when the move should shift the container instead of scrolling the list. An
     * empty list always returns true without touching pullDirection. Otherwise the list must be at
     * the top with a downward finger (negative offset) or an existing negative scrollOffset, or at
     * the bottom with the mirror condition. In any other case pullDirection and scrollOffset are
     * reset to 0.
     */
    private boolean consumeScroll(float offset) {
        if (listView.getChildCount() == 0) {
            return true;
        } else if (listView.computeVerticalScrollOffset() == 0 && (offset < 0 || scrollOffset < 0)) {
            pullDirection = -1;
        } else if (listView.computeVerticalScrollOffset()
                + listView.computeVerticalScrollExtent() >= listView
                .computeVerticalScrollRange() && (offset > 0 || scrollOffset > 0)) {
            pullDirection = 1;
        } else {
            pullDirection = 0;
            scrollOffset = 0;
            return false;
        }
        return true;
    }

    /**
     * Static accessors that expose private state to other code holding a PullListView reference.
     */
    public static boolean getLoadingMore(PullListView view) {
        return view.loadingMore;
    }

    public static boolean getPullEnabled(PullListView view) {
        return view.enabled;
    }

    public static boolean setPullEnabled(PullListView view, boolean enabled) {
        view.enabled = enabled;
        return enabled;
    }

    public static OnLoadListener getMoreListener(PullListView view) {
        return view.moreListener;
    }

    public static int getMode(PullListView view) {
        return view.mode;
    }

    public static int getPullDirection(PullListView view) {
        return view.pullDirection;
    }

    /**
     * 得到View的滑动距离
     */
    public static int getScrollOffset(PullListView view) {
        return view.scrollOffset;
    }

    /**
     * 得到平滑移动用类
     */
    public static Scroller getScroller(PullListView view) {
        return view.scroller;
    }

    public static PullState getPullState(PullListView view) {
        return view.state;
    }

    /**
     * 获得状态
     */
    public PullState getState() {
        return state;
    }

    /**
     * 初始化各个控件和属性
     */
    private void init() {
        // In the layout editor every field built below stays null, which is why computeScroll also
        // checks edit mode.
        if (isInEditMode()) {
            return;
        }
        //平滑移动用类
        scroller = new Scroller(getContext(), new OvershootInterpolator(2.0f));

        //上下的旋转
        rotateUpAnimation = new RotateAnimation(0, -180,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateUpAnimation.setInterpolator(new LinearInterpolator());
        rotateUpAnimation.setDuration(150);
        // fillAfter keeps the arrow in its rotated position after the 150 ms animation ends.
        rotateUpAnimation.setFillAfter(true);

        rotateDownAnimation = new RotateAnimation(-180, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateDownAnimation.setInterpolator(new LinearInterpolator());
        rotateDownAnimation.setDuration(150);
        rotateDownAnimation.setFillAfter(true);

        //头部和尾部
        removeAllViews();
        //listview
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        listView = new InnerListView(this, getContext());
        listView.setLayoutParams(lp);
        listView.setOnScrollListener(new ListScrollListener(this));
        addView(listView);

        //刷新的头部
        headerContainer = LayoutInflater.from(getContext()).inflate(R.layout.widget_pv_header, null);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        headerContainer.setLayoutParams(lp2);
        // Full-size overlay that stays invisible until a downward pull makes scrollTo show it.
        headerContainer.setVisibility(View.INVISIBLE);
        addView(headerContainer);

        //加载的尾部
        footer = (FixFootView) LayoutInflater.from(getContext()).inflate(R.layout.widget_pv_footer, null);
        // The footer is added as a list footer, so it scrolls with the list content.
        listView.addFooterView(footer);

        //下拉头部
        header = headerContainer.findViewById(R.id.widget_pv_header);
        headerText = (TextView) header.findViewById(R.id.widget_pv_text);
        spinner = (ProgressBar) header.findViewById(R.id.widget_pv_spinner);
        spinner.setVisibility(View.INVISIBLE);
        lastUpdatedText = (TextView) header.findViewById(R.id.widget_pv_last_updated);
        lastUpdatedText.setVisibility(View.GONE);
        arrowImage = (ImageView) header.findViewById(R.id.widget_pv_image);
    }

    /**
     * 触发下拉刷新
     */
    public void refresh() {
        // A second call while already refreshing does nothing. pullDirection is set to -1 first so
        // that the animated scrollTo calls show the header.
        if (state != PullState.ON_RELEASING) {
            pullDirection = -1;
            setState(PullState.ON_RELEASING);
            // Animates from the current offset to minus the header height over 500 ms. For
            // example, with scrollOffset -150 and a 100 px header, dy is -100 - (-150) = 50, so
            // the offset settles at -100. The listener fires immediately, not when the animation
            // ends.
            scroller.startScroll(0, scrollOffset, 0, -header.getHeight() - scrollOffset, 500);
            postInvalidate();
            if (refreshListener != null) {
                refreshListener.onLoad();
            }
        }
    }

    /**
     * 设置新的View状态
     */
    private void setState(PullState status) {
        // Only real transitions run; the arrow animations depend on the previous state, so state
        // is assigned last.
        if (state != status) {
            if (state == PullState.ON_PULL_STEP && status == PullState.ON_RELEASE_STEP) {
                arrowImage.startAnimation(rotateUpAnimation);
                headerText.setText("松手开始刷新");
            }
            if (state == PullState.ON_RELEASE_STEP && status == PullState.ON_PULL_STEP) {
                arrowImage.startAnimation(rotateDownAnimation);
                headerText.setText("继续下拉刷新");
            }
            // Leaving ON_RELEASING restores the arrow and removes any top margin that
            // dispatchTouchEvent added to the list.
            if (state == PullState.ON_RELEASING) {
                arrowImage.setVisibility(View.VISIBLE);
                spinner.setVisibility(View.INVISIBLE);
                if (headerOffset != 0) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) listView
                            .getLayoutParams();
                    lp.topMargin -= headerOffset;
                    headerOffset = 0;
                    listView.requestLayout();
                }
                headerText.setText("继续下拉刷新");
            } else if (status == PullState.ON_RELEASING) {
                // clearAnimation is needed because fillAfter would otherwise keep the arrow
                // rotated when it is shown again.
                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.INVISIBLE);
                spinner.setVisibility(View.VISIBLE);
                headerText.setText("加载中...");
            }
            state = status;
        }
    }

    /**
     * 设置上次刷新
     */
    public void setLastUpdate(String status) {
        // A null or empty string hides the text instead of showing a blank line.
        if (status != null && status.length() > 0) {
            lastUpdatedText.setText(status);
            lastUpdatedText.setVisibility(View.VISIBLE);
        } else {
            lastUpdatedText.setVisibility(View.GONE);
        }
    }

    /**
     * 设置加载更多监听器
     */
    public void setMoreLoaded(OnLoadListener moreListener) {
        this.moreListener = moreListener;
    }

    /**
     * 设置滚动监听器
     */
    public void setOnScroll(ScrollListener listener) {
        this.listener = listener;
    }

    /**
     * 设置刷新监听
     */
    public void setRefreshLoaded(OnLoadListener loaded) {
        this.refreshListener = loaded;
    }

    @Override
    public void computeScroll() {
        if (isInEditMode()) {
            return;
        }
        // Each frame copies the Scroller position into scrollOffset and applies it; postInvalidate
        // keeps frames coming until the Scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrY();
            scrollTo(0, scrollOffset);
            postInvalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mode != 0) {
            // While an animation toward the header is running, every event is swallowed so the
            // user cannot drag.
            if (!scroller.isFinished() && pullDirection < 0) {
                // 防止数据加载时,用户下滑
                return true;
            }
            if (state == PullState.ON_RELEASING) {
                // On the first touch during a refresh, the list is pushed down by the header
                // height and reset to the top, so it stays usable below the visible header.
                if (headerOffset == 0) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) listView
                            .getLayoutParams();
                    headerOffset = header.getHeight();
                    lp.topMargin += headerOffset;
                    listView.requestLayout();
                    listView.scrollTo(0, 0);
                }
                return super.dispatchTouchEvent(event);
            }
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                lastY = event.getY();
                // A new gesture starts with an undecided axis and no pull.
                dragAxis = 0;
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // 1: 横向滑动, 交给子View处理
                if (dragAxis == 1) {
                    break;
                }
                float x = event.getX();
                float y = event.getY();
                float ofsY = lastY - y;
                // The vertical measure is the distance since the last event, while the horizontal
                // one is measured from ACTION_DOWN.
                float ofsX = Math.abs(ofsY);

                float ofxX = downX - x;
                float ofxXFabs = Math.abs(ofxX);

                // The axis is fixed once vertical movement exceeds 5 px or horizontal movement
                // exceeds 3 px, whichever dominates; horizontal gestures are left to child views
                // for the rest of the gesture.
                if (dragAxis == 0 && (ofsX > 5.f || ofxXFabs > 3.f)) {
                    if (ofsX < ofxXFabs) {
                        dragAxis = 1;
                        break;
                    } else {
                        dragAxis = 2;
                    }
                }
                lastY = event.getY();
                if (consumeScroll(ofsY)) {
                    // The container moves at half the finger speed. For example, a 30 px downward
                    // move gives ofsY -30 and subtracts 15; the compound assignment truncates odd
                    // halves toward zero.
                    scrollOffset += ofsY / 2;
                    if (!pulling) {
                        // Clears the pressed state once a pull starts, so list items do not stay
                        // highlighted.
                        setPressed(false);
                        pulling = true;
                        postInvalidate();
                    }
                    scrollTo(0, scrollOffset);
                    if (listener != null) {
                        listener.onScroll(scrollOffset, 0);
                    }
                    return true;
                }

                if (listener != null) {
                    listener.onScroll(0, (int) ofsY);
                }
                // Once a pull has started, later moves are still consumed even after consumeScroll
                // stops claiming them.
                if (pulling) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    if (scrollOffset != 0) {
                        // After releasing a pull with a non-zero offset, a ResetRunnable for this
                        // view is posted with a 100 ms delay.
                        postDelayed(new ResetRunnable(this), 100);
                    }
                    return true;
                }
                dragAxis = 0;
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void scrollTo(int x, int y) {
        if (mode == 0) {
            listView.scrollTo(x, y);
        } else {
            // Only downward pulls show the header; any other offset resets the state to
            // ON_PULL_STEP and hides the header.
            if (y < 0 && pullDirection == -1) {
                if (headerContainer.getVisibility() != View.VISIBLE) {
                    headerContainer.setVisibility(View.VISIBLE);
                }
                // The release threshold is 1.2 header heights. With a 100 px header, y > -120
                // stays ON_PULL_STEP, while y <= -120 switches to ON_RELEASE_STEP.
                if (y > -header.getHeight() * 1.2) {
                    if (state == PullState.ON_RELEASE_STEP) {
                        // 进入下拉状态
                        setState(PullState.ON_PULL_STEP);
                    }
                } else {
                    if (state == PullState.ON_PULL_STEP) {
                        // 进入松手刷新状态
                        setState(PullState.ON_RELEASE_STEP);
                    }
                }
                // Shifts the header content so that it slides in with the drag: at y -40 with a
                // 100 px header, it scrolls 60 px; at y -100 it scrolls 0.
                headerContainer.scrollTo(x, header.getHeight() + y);
            } else {
                setState(PullState.ON_PULL_STEP);
                headerContainer.setVisibility(View.INVISIBLE);
            }

            // While the refresh margin is applied, the list is kept at 0 because the margin
            // already makes room for the header.
            if (headerOffset == 0) {
                listView.scrollTo(x, y);
            } else {
                listView.scrollTo(x, 0);
            }
        }
    }
}
