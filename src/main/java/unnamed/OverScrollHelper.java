/*
 * Static helper called from a list's over-scroll hook; it reads and changes the
 * PullToRefreshBase's pull state and offset and keeps no state of its own.
 */
package unnamed;

import com.zenravio.yule.widget.PullToRefreshBase;

/**
 * Turns a list's over-scroll past its top edge at the end of a fling into a header pull.
 */
public final class OverScrollHelper
{
    /**
     * Only flings count (isTouchEvent false): past the top the header follows the over-scroll,
     * and back at 0 the state resets. A touch during over-scrolling resets it too.
     */
    public static void onOverScroll(PullToRefreshBase view, int deltaX, int scrollX, int deltaY, int scrollY, boolean isTouchEvent)
    {
        // While refreshing, the header is left where the refresh put it.
        if (view.isRefreshing())
        {
            return;
        }
        int currentScrollValue=view.getScrollY();
        if (!isTouchEvent)
        {
            int newScrollValue=deltaY+scrollY;
            if (newScrollValue<0)
            {
                // Enters OVERSCROLLING only from rest, so an over-scroll during a pull that is
                // already showing keeps that pull's state.
                if (currentScrollValue==0)
                {
                    view.setState(PullState.OVERSCROLLING, false);
                }
                // Adds onto the current offset: at -40 with deltaY -20 and scrollY -10, the offset
                // becomes -70.
                view.setPullOffset(currentScrollValue+newScrollValue);
            }
            else if (newScrollValue==0)
            {
                view.setState(PullState.RESET, false);
            }
        }
        else if (view.getState()==PullState.OVERSCROLLING)
        {
            view.setState(PullState.RESET, false);
        }
    }
}
