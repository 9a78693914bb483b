/*
 * Animation-end callback that finishes the pull on the given PullToRefreshBase when onPullComplete
 * is called.
 */
package unnamed;

import com.zenravio.yule.widget.PullToRefreshBase;

//动画结束后回调
public class PullRefreshCallback implements AnimationEndListener
{
    final PullToRefreshBase pullView;

    public PullRefreshCallback(PullToRefreshBase pullView)
    {
        this.pullView=pullView;
    }
    @Override
    public void onPullComplete()
    {
        PullToRefreshBase.finishPull(pullView);
    }
}
