/*
 * Reads the pull mode, direction, state and offset of a PullListView through its static accessors.
 */
package unnamed;

import com.zenravio.yule.base.PullListView;

/**
 * Runs after a pull is released: a pull down past the arming point starts the refresh, any other
 * pull springs back to rest.
 */
public class ResetRunnable implements Runnable
{
    final PullListView view;

    public ResetRunnable(PullListView view)
    {
        this.view=view;
    }

    @Override
    public void run()
    {
        if (PullListView.getMode(view)!=0&&PullListView.getPullDirection(view)==-1&&PullListView.getPullState(view)==PullState.ON_RELEASE_STEP)
        {
            view.refresh();
        }
        else
        {
            // Scrolls from the current offset back to 0 over 500 ms; an offset of -120 scrolls by
            // +120.
            PullListView.getScroller(view).startScroll(0, PullListView.getScrollOffset(view), 0, -PullListView.getScrollOffset(view), 500);
            view.postInvalidate();
        }
    }
}
