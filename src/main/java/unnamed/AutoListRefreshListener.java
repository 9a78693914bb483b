/*
 * Forwards a pull-to-refresh trigger to the refresh listener stored in the given AutoListView, and
 * does nothing when that listener is null.
 */
package unnamed;

import com.zenravio.yule.widget.AutoListView;
import com.zenravio.yule.widget.PullToRefreshBase;

public class AutoListRefreshListener implements OnRefreshListener
{
    final AutoListView listView;

    public AutoListRefreshListener(AutoListView listView)
    {
        this.listView=listView;
    }

    @Override
    public void onRefresh(PullToRefreshBase pullView)
    {
        if (AutoListView.getRefreshListener(listView)!=null)
        {
            AutoListView.getRefreshListener(listView).onRefresh();
        }
    }
}
