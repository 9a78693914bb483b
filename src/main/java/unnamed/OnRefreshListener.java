package unnamed;

import com.zenravio.yule.widget.PullToRefreshBase;

/**
 * Callback interface for when the Pull-to-Refresh has been triggered
 */
public interface OnRefreshListener
{

    /**
     * Called with the view that triggered the refresh; AutoListRefreshListener ignores it.
     */
    public void onRefresh(final PullToRefreshBase refreshView);

}
