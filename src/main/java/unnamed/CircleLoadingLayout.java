/*
 * Loading header built on an LCircleProgressBar: the pull fraction sets its progress, refreshing
 * starts its animation and reset stops it, while pull start and release do nothing.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;

import com.zenravio.yule.widget.LCircleProgressBar;

public class CircleLoadingLayout extends LoadingLayout
{

    public CircleLoadingLayout(Context context, TypedArray attrs)
    {
        super(context,attrs);
    }

    @Override
    protected void onPullStart()
    {
    }

    @Override
    protected void onPullProgress(float scaleOfLayout)
    {
        // Clamps to 1.0, so pulling past the full height keeps the progress at its maximum.
        scaleOfLayout=scaleOfLayout>1.0f?1.0f:scaleOfLayout;
        ((LCircleProgressBar)progressView).setProgress(scaleOfLayout);
    }

    @Override
    protected void onRefreshing()
    {
        ((LCircleProgressBar)progressView).startAnimation();
    }

    @Override
    protected void onReleased()
    {
    }

    @Override
    protected void onReset()
    {
        ((LCircleProgressBar)progressView).stopAnimation();
    }
}
