/*
 * Lays out a pull-to-refresh header: a 50dp inner frame pinned to the bottom of this view, holding
 * a 30dp circular progress bar at its centre. Each public state method is final and forwards to
 * one abstract hook, so a subclass can react to a pull only through those hooks.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.zenravio.yule.widget.LCircleProgressBar;

/**
 * Header of a pull-to-refresh view. Its content, the progressView, sits at the bottom of a header
 * as tall as the longest pull; subclasses show the pull states on it.
 */
public abstract class LoadingLayout extends FrameLayout
{
    private final FrameLayout innerLayout;
    protected final View progressView;

    public LoadingLayout(Context context, TypedArray attrs)
    {
        super(context);
        float density=getResources().getDisplayMetrics().density;
        innerLayout=new FrameLayout(context);
        // The inner frame's height is what getContentSize reports; with density 3 it is 150px, and
        // the progress bar below is 90px square.
        addView(innerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, (int)(50*density), Gravity.BOTTOM));
        progressView=new LCircleProgressBar(context, null);
        innerLayout.addView(progressView, new LayoutParams((int)(30*density), (int)(30*density), Gravity.CENTER));
    }

    /**
     * The height a pull must pass to arm the refresh.
     */
    public final int getContentSize()
    {
        // Reads the measured height, so it is 0 until the first layout pass.
        return innerLayout.getHeight();
    }

    public final void onPull(float scaleOfLayout)
    {
        onPullProgress(scaleOfLayout);
    }

    public final void pullToRefresh()
    {
        onPullStart();
    }

    public final void releaseToRefresh()
    {
        onReleased();
    }

    public final void refreshing()
    {
        onRefreshing();
    }

    public final void reset()
    {
        onReset();
    }

    protected abstract void onPullStart();

    protected abstract void onPullProgress(float scaleOfLayout);

    protected abstract void onRefreshing();

    protected abstract void onReleased();

    protected abstract void onReset();
}
