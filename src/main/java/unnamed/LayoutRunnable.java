/*
 * Runnable that requests a new layout of the given PullToRefreshBase, so the request can be posted
 * to run later.
 */
package unnamed;

import com.zenravio.yule.widget.PullToRefreshBase;

public class LayoutRunnable implements Runnable
{
    final PullToRefreshBase pullView;
    public LayoutRunnable(PullToRefreshBase pullView){
        this.pullView=pullView;
    }
    @Override
    public void run()
    {
        pullView.requestLayout();
    }
}
