/*
 * Drives automatic load-more for an AutoListView and relays scroll events to it. On each scroll it
 * starts a load when a loader is set, no load is running, loading isn't complete, auto-load is on
 * and the list is near its end; otherwise it forwards the event to the list's own scroll listener.
 * Scroll-state changes go to the list's scroll controller as a boolean and then to the list's
 * listener. Once scrolling has begun, the first child's position is also reported to HomeActivity.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.zenravio.yule.home.HomeActivity;
import com.zenravio.yule.widget.AutoListView;

public class AutoListScrollListener implements AbsListView.OnScrollListener
{
    final AutoListView listView;
    /**
     * False until the first onScrollStateChanged call; until then onScroll sends no offsets to
     * HomeActivity.
     */
    private boolean hasScrolled;

    public AutoListScrollListener(AutoListView listView)
    {
        this.listView=listView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        boolean needCheck=(AutoListView.getLoader(listView)!=null && !AutoListView.isLoading(listView) && !AutoListView.isLoadComplete(listView));//先检查是否需要加载

        if (!needCheck)
        {
            //如果不需要加载更多，则处理listView自身的ScrollListener
            if (AutoListView.getScrollListener(listView)!=null)
            {
                AutoListView.getScrollListener(listView).onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
        else
        {
            //检查是否可以加载更多
            boolean should=AutoListView.isAutoLoadEnabled(listView) && firstVisibleItem+visibleItemCount>totalItemCount-2;//条件：自动加载功能开启，且已滚动到接近列表末尾
            // Example: with 20 items and 5 visible from index 14, 14+5=19 > 18 triggers a load,
            // while starting at 13 gives 18 and does not. setLoading(true) runs first, so later
            // onScroll calls see isLoading and skip the loader until the list clears that flag.
            if (should)
            {
                //加载更多
                AutoListView.setLoading(listView, true);
                AutoListView.getLoadingText(listView).setText("加载中...");
                AutoListView.getLoadMoreView(listView).setVisibility(View.VISIBLE);
                AutoListView.getProgressView(listView).setVisibility(View.VISIBLE);
                AutoListView.getLoader(listView).onRefresh();
                // Clearing the footer's click listener means a tap cannot start a second load
                // while this one runs.
                AutoListView.getLoadMoreView(listView).setOnClickListener(null);
            }
            else
            {
                //如果不需要加载更多，则处理listView自身的ScrollListener
                if (AutoListView.getScrollListener(listView)!=null)
                {
                    AutoListView.getScrollListener(listView).onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        }

        // The visibleItemCount check guards getChildAt(0), whose top and bottom are sent with the
        // first visible position.
        Context mContext=view.getContext();

        //把当前滚动位置通知HomeActivity
        if (hasScrolled && mContext instanceof HomeActivity
                && visibleItemCount > 0){
            ((HomeActivity)mContext).updateSlideOffset(false, firstVisibleItem, view.getChildAt(0).getTop(), view.getChildAt(0).getBottom());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // The controller gets true for IDLE and TOUCH_SCROLL and false for any other state, such
        // as SCROLL_STATE_FLING.
        if (AutoListView.getScrollController(listView)!=null)
        {
            //把当前滚动状态通知滚动控制器
            if (scrollState== AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
            {
                AutoListView.getScrollController(listView).onStateChanged(true);
            }
            else if (scrollState== AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
            {
                AutoListView.getScrollController(listView).onStateChanged(true);
            }
            else
            {
                AutoListView.getScrollController(listView).onStateChanged(false);
            }
        }


        if (AutoListView.getScrollListener(listView)!=null)
        {
            AutoListView.getScrollListener(listView).onScrollStateChanged(view, scrollState);
        }

        // At the start of a touch scroll, HomeActivity gets a call flagged true; the child-count
        // check guards getChildAt(0).
        if ( scrollState== AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
            Context mContext=view.getContext();
            if (mContext instanceof HomeActivity
                    && view.getChildCount() > 0){
                ((HomeActivity)mContext).updateSlideOffset(true, view.getFirstVisiblePosition(), view.getChildAt(0).getTop(), view.getChildAt(0).getBottom());
            }
            hasScrolled = true;
        }else{
            hasScrolled = true;
        }
    }
}
