package unnamed;

import com.zenravio.yule.widget.PullToRefreshBase;

/**
 * Simple interface for notifying view of the new Pull State while scrolling
 */
public interface OnStateChangeListener
{

    /**
     * Receives the view whose state changed, so one listener can serve several views.
     */
    public void onStateChanged(PullToRefreshBase refreshView, PullState state);

}
