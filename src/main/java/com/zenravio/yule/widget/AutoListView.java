/*
 * Adds load-more to the pull-to-refresh list: a footer row with a progress bar and text, and flags
 * that decide whether a load may start. Listener objects built with this view (refresh, scroll and
 * footer click) receive it. The static accessors expose its private state and footer views.
 * Callers set the loaders, then end each load with onLoadMoreComplete, onLoadMoreFailed or
 * setNoMoreData. Each of these clears loading and resets the footer text and its tap handling
 * through setFooter.
 */
package com.zenravio.yule.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.AutoListRefreshListener;
import unnamed.AutoListScrollListener;
import unnamed.LoadMoreClickListener;
import unnamed.AutoListLoadListener;
import unnamed.ScrollSettleListener;

/**
 * Pull-to-refresh list with a load-more footer. A pull calls the refresh loader; scrolling near
 * the end (or tapping the footer) calls the load-more loader, unless a load is running or all
 * data is loaded.
 */
public class AutoListView extends PullToRefreshListView
{
    private AutoListLoadListener refreshListener;
    private AutoListLoadListener loader;
    private AbsListView.OnScrollListener scrollListener;
    private ScrollSettleListener scrollController;
    private boolean loading=false;
    private boolean loadComplete=false;
    private boolean autoLoadEnabled=true;
    private final View loadMoreView;
    private final TextView loadingText;
    private final View progressView;

    public AutoListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // This is the base class's one-argument setter; the two-argument overload in this class
        // only stores refreshListener.
        setOnRefreshListener(new AutoListRefreshListener(this));
        // Row 0 of the list is the refresh header's row, so callers' own headers and items follow it.
        getRefreshableView().addHeaderView(new View(context), null, false);
        // The footer row stays in the list; only its content is hidden while there is no loader.
        int padding=(int)(12*getResources().getDisplayMetrics().density);
        LinearLayout footer=new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(padding, padding, padding, padding);
        progressView=new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footer.addView(progressView);
        loadingText=new TextView(context);
        loadingText.setPadding(padding, 0, 0, 0);
        footer.addView(loadingText);
        loadMoreView=footer;
        // Hiding loadMoreView inside a row that stays in the list collapses the row, since GONE
        // takes no space, instead of removing the footer.
        FrameLayout footerRow=new FrameLayout(context);
        footerRow.addView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
        // Not selectable, so the footer row is never reported to the item click listener.
        getRefreshableView().addFooterView(footerRow, null, false);
        // The inner list's scroll listener is fixed here; this class's setOnScrollListener only
        // stores a listener in a field and does not replace it.
        getRefreshableView().setOnScrollListener(new AutoListScrollListener(this));
        // Starts with the load-more text and the progress bar hidden.
        setFooter("加载更多", new LoadMoreClickListener(this));
    }

    public static AutoListLoadListener getRefreshListener(AutoListView view)
    {
        return view.refreshListener;
    }

    public static AutoListLoadListener getLoader(AutoListView view)
    {
        return view.loader;
    }

    public static AbsListView.OnScrollListener getScrollListener(AutoListView view)
    {
        return view.scrollListener;
    }

    public static ScrollSettleListener getScrollController(AutoListView view)
    {
        return view.scrollController;
    }

    public static boolean isLoading(AutoListView view)
    {
        return view.loading;
    }

    public static void setLoading(AutoListView view, boolean loading)
    {
        view.loading=loading;
    }

    public static boolean isLoadComplete(AutoListView view)
    {
        return view.loadComplete;
    }

    /**
     * Loading more continues a list, so it waits until the list has rows of its own (not while a
     * first page is still on its way).
     */
    public static boolean isAutoLoadEnabled(AutoListView view)
    {
        ListAdapter adapter=view.getRefreshableView().getAdapter();
        // getAdapter returns the header-and-footer wrapper, whose isEmpty looks only at the
        // wrapped adapter, so the blank header and the footer never count as rows.
        return view.autoLoadEnabled&&adapter!=null&&!adapter.isEmpty();
    }

    public static TextView getLoadingText(AutoListView view)
    {
        return view.loadingText;
    }

    public static View getLoadMoreView(AutoListView view)
    {
        return view.loadMoreView;
    }

    public static View getProgressView(AutoListView view)
    {
        return view.progressView;
    }

    public ListView getListView()
    {
        return getRefreshableView();
    }

    /**
     * The key names the list that refreshes; the loader runs on each pull.
     */
    public void setOnRefreshListener(String key, AutoListLoadListener refreshListener)
    {
        this.refreshListener=refreshListener;
    }

    public void setOnLoadMoreListener(AutoListLoadListener loader)
    {
        this.loader=loader;
        // The footer content stays hidden until this call shows it.
        loadMoreView.setVisibility(View.VISIBLE);
    }

    /**
     * Told true while the list is idle or dragged and false while it flings.
     */
    public void setOnRefreshStateListener(ScrollSettleListener scrollController)
    {
        this.scrollController=scrollController;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener scrollListener)
    {
        this.scrollListener=scrollListener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener)
    {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setAdapter(ListAdapter adapter)
    {
        getRefreshableView().setAdapter(adapter);
    }

    /**
     * While true no load-more starts.
     */
    public void setLoading(boolean loading)
    {
        this.loading=loading;
    }

    /**
     * Enabled, the footer offers loading more again after setNoMoreData.
     */
    public void setLoadMoreEnabled(boolean enabled)
    {
        // loadComplete is the inverse of enabled; loading is left as it is.
        loadComplete=!enabled;
        setFooter("加载更多", new LoadMoreClickListener(this));
    }

    public void onLoadMoreComplete()
    {
        loading=false;
        setFooter("加载更多", new LoadMoreClickListener(this));
    }

    public void onLoadMoreFailed()
    {
        loading=false;
        // The tap listener is kept, so tapping the footer can start another attempt.
        setFooter("加载失败，点击重试", new LoadMoreClickListener(this));
    }

    public void setNoMoreData()
    {
        loading=false;
        loadComplete=true;
        // With no click listener the footer no longer starts loads.
        setFooter("没有更多了", null);
    }

    private void setFooter(String text, View.OnClickListener listener)
    {
        loadingText.setText(text);
        // Every footer state set through this method hides the progress bar.
        progressView.setVisibility(View.GONE);
        loadMoreView.setOnClickListener(listener);
    }
}
