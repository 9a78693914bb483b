/*
 * Turns vertical drags at the top of the child view into a pull. onInterceptTouchEvent decides
 * when a drag begins. onTouchEvent feeds moves to pullEvent, which scrolls this layout and steps
 * the state from pull-to-refresh to release-to-refresh; a release then starts REFRESHING. setState
 * is the one place where a state acts on the header and the scroll position. smoothScrollTo
 * animates through a posted SmoothScrollRunnable, and a refresh hands it a callback for when the
 * scroll ends. onRefreshComplete returns to RESET.
 */
package com.zenravio.yule.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import unnamed.AnimationEndListener;
import unnamed.CircleLoadingLayout;
import unnamed.LayoutRunnable;
import unnamed.LoadingLayout;
import unnamed.OnRefreshListener;
import unnamed.PullRefreshCallback;
import unnamed.PullState;
import unnamed.SmoothScrollRunnable;

/**
 * Vertical pull-to-refresh container: a header LoadingLayout above the refreshable view T. The
 * header sits above the top (negative padding) and is revealed by scrolling this view to a
 * negative offset while the user pulls down from the top of T.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout
{
    /**
     * Divides finger travel and view height: the header moves at half the finger's speed, and the
     * pull reaches at most half the view's height.
     */
    static final float FRICTION=2.0f;
    static final int SMOOTH_SCROLL_DURATION_MS=200;

    private final int touchSlop;
    private float lastMotionX, lastMotionY, initialMotionY;
    /**
     * Set by onInterceptTouchEvent once a pull starts; from then on both touch methods treat moves
     * as pull moves.
     */
    private boolean beingDragged=false;
    private PullState state=PullState.RESET;
    private final Interpolator interpolator=new DecelerateInterpolator();
    private OnRefreshListener refreshListener;
    private SmoothScrollRunnable smoothScrollRunnable;

    T refreshableView;
    private final LoadingLayout headerLayout;

    public PullToRefreshBase(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop=ViewConfiguration.get(context).getScaledTouchSlop();
        // Called from this constructor, so a subclass override runs before the subclass's own
        // fields are initialized and must not rely on them.
        refreshableView=createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        headerLayout=new CircleLoadingLayout(context, null);
        // Index 0 puts the header above the refreshable view in the vertical layout.
        addView(headerLayout, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * True when T shows its first item at the top, so a downward drag pulls the header.
     */
    protected abstract boolean isReadyForPullStart();

    public final T getRefreshableView()
    {
        return refreshableView;
    }

    public static Interpolator getInterpolator(PullToRefreshBase view)
    {
        return view.interpolator;
    }

    /**
     * Called when the scroll to the refreshing position ends: tells the listener to refresh.
     */
    public static void finishPull(PullToRefreshBase view)
    {
        // With no listener the refresh state is still entered and lasts until onRefreshComplete.
        if (view.refreshListener!=null)
        {
            view.refreshListener.onRefresh(view);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener)
    {
        refreshListener=listener;
    }

    public final boolean isRefreshing()
    {
        return state==PullState.REFRESHING||state==PullState.MANUAL_REFRESHING;
    }

    /**
     * Starts a refresh from code. With doScroll the header scrolls into view first and the
     * listener is called when it is shown; without it the listener is called at once.
     */
    public final void setRefreshing(boolean doScroll)
    {
        // Ignored while a refresh runs, so a second call neither scrolls again nor calls the
        // listener twice.
        if (!isRefreshing())
        {
            setState(PullState.MANUAL_REFRESHING, doScroll);
        }
    }

    /**
     * Ends a refresh: the header hides and the state goes back to RESET.
     */
    public final void onRefreshComplete()
    {
        if (isRefreshing())
        {
            setState(PullState.RESET, false);
        }
    }

    /**
     * Scrolls the header in; offset 0 hides it and minus the header height shows it whole.
     */
    public final void setPullOffset(int value)
    {
        // For example, a height of 800 gives max 400, so the offset is held within -400..400;
        // onSizeChanged gives the header this same height.
        int max=Math.round(getHeight()/FRICTION);
        scrollTo(0, Math.min(max, Math.max(-max, value)));
    }

    public final int getHeaderSize()
    {
        return headerLayout.getContentSize();
    }

    public final PullState getState()
    {
        return state;
    }

    public final void setState(PullState state, boolean doScroll)
    {
        // The state is stored before its effects, so a listener called from here already sees
        // isRefreshing true.
        this.state=state;
        switch (state)
        {
            case RESET:
                beingDragged=false;
                headerLayout.reset();
                // Scrolls back to 0 with no callback, which returns the header above the top.
                smoothScrollTo(0, null);
                break;
            case PULL_TO_REFRESH:
                headerLayout.pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                headerLayout.releaseToRefresh();
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                headerLayout.refreshing();
                if (doScroll)
                {
                    // The scroll target is minus the header's content size, so the content shows
                    // fully; the callback is given this view for when the scroll ends.
                    smoothScrollTo(-getHeaderSize(), new PullRefreshCallback(this));
                }
                else
                {
                    finishPull(this);
                }
                break;
            default:
                break;
        }
    }

    private void smoothScrollTo(int newScrollValue, AnimationEndListener listener)
    {
        if (smoothScrollRunnable!=null)
        {
            // Stopping the running scroll first keeps two runnables from moving the view at once.
            smoothScrollRunnable.stop();
        }
        int oldScrollValue=getScrollY();
        // Already at the target, nothing is posted and the listener runs at once, so a refresh
        // with the header already shown still reaches finishPull.
        if (oldScrollValue!=newScrollValue)
        {
            smoothScrollRunnable=new SmoothScrollRunnable(this, oldScrollValue, newScrollValue, SMOOTH_SCROLL_DURATION_MS, listener);
            post(smoothScrollRunnable);
        }
        else if (listener!=null)
        {
            listener.onPullComplete();
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event)
    {
        int action=event.getAction();
        // Up or cancel ends any drag and leaves the event to the child.
        if (action==MotionEvent.ACTION_CANCEL||action==MotionEvent.ACTION_UP)
        {
            beingDragged=false;
            return false;
        }
        if (action!=MotionEvent.ACTION_DOWN&&beingDragged)
        {
            return true;
        }
        switch (action)
        {
            case MotionEvent.ACTION_MOVE:
                // During a refresh every move is intercepted, so the child cannot scroll while the
                // header is shown.
                if (isRefreshing())
                {
                    return true;
                }
                if (isReadyForPullStart())
                {
                    // Measured from the last recorded position, which is the down position until a
                    // drag starts. With a touch slop of 16 px, a move 20 px down and 5 px sideways
                    // starts a drag; 20 down and 25 sideways does not.
                    float diff=event.getY()-lastMotionY;
                    // A downward move past the touch slop that is more vertical than horizontal
                    // starts the pull.
                    if (diff>touchSlop&&diff>Math.abs(event.getX()-lastMotionX))
                    {
                        lastMotionY=event.getY();
                        lastMotionX=event.getX();
                        beingDragged=true;
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPullStart())
                {
                    // initialMotionY is the point pullEvent measures the pull from.
                    lastMotionY=initialMotionY=event.getY();
                    lastMotionX=event.getX();
                    beingDragged=false;
                }
                break;
        }
        return beingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event)
    {
        // Swallows every touch during a refresh, so pulling again cannot move the header.
        if (isRefreshing())
        {
            return true;
        }
        switch (event.getAction())
        {
            case MotionEvent.ACTION_MOVE:
                if (beingDragged)
                {
                    lastMotionY=event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Returning true for a down at the top lets this view receive the rest of the
                // gesture when no child took it.
                if (isReadyForPullStart())
                {
                    lastMotionY=initialMotionY=event.getY();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (beingDragged)
                {
                    beingDragged=false;
                    // Only a release past the header height, with a listener set, starts a
                    // refresh; any other release springs back to RESET.
                    if (state==PullState.RELEASE_TO_REFRESH&&refreshListener!=null)
                    {
                        setState(PullState.REFRESHING, true);
                        return true;
                    }
                    setState(PullState.RESET, false);
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Moves the header with the finger at half its speed; past the header height the state turns
     * to release-to-refresh.
     */
    private void pullEvent()
    {
        // Only downward pulls count: initialMotionY 100 and lastMotionY 400 give min(-300, 0) =
        // -300, halved to -150; an upward move gives 0.
        int newScrollValue=Math.round(Math.min(initialMotionY-lastMotionY, 0)/FRICTION);
        int headerSize=getHeaderSize();
        setPullOffset(newScrollValue);
        if (newScrollValue!=0)
        {
            // onPull gets the pull as a fraction of the header size: 150 px pulled with a 120 px
            // header is 1.25.
            headerLayout.onPull(Math.abs(newScrollValue)/(float)headerSize);
            // With a 120 px header, a scroll of -100 gives pull-to-refresh and -150 gives
            // release-to-refresh; moving back under 120 returns to pull-to-refresh.
            if (state!=PullState.PULL_TO_REFRESH&&headerSize>=Math.abs(newScrollValue))
            {
                setState(PullState.PULL_TO_REFRESH, false);
            }
            else if (state==PullState.PULL_TO_REFRESH&&headerSize<Math.abs(newScrollValue))
            {
                setState(PullState.RELEASE_TO_REFRESH, false);
            }
        }
    }

    /**
     * The header gets the maximum pull distance as its height and is hidden above the top by a
     * negative padding; the refreshable view keeps the full height of this view.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // For example, a height of 800 gives the header a height of 400 and a top padding of -400.
        // The header then lies wholly above the visible area, and the refreshable view fills it.
        int max=Math.round(h/FRICTION);
        headerLayout.getLayoutParams().height=max;
        setPadding(getPaddingLeft(), -max, getPaddingRight(), getPaddingBottom());
        refreshableView.getLayoutParams().height=h;
        // The changed layout params take effect through a LayoutRunnable posted to run after the
        // current layout pass.
        post(new LayoutRunnable(this));
    }
}
