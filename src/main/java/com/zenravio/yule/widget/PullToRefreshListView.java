/*
 * Supplies a list as the refreshable view and decides when a downward drag pulls the header
 * instead of scrolling the list.
 */
package com.zenravio.yule.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

import unnamed.OverScrollListView;

/**
 * Pull-to-refresh around a ListView that also pulls the header on over-scroll flings.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView>
{
    public PullToRefreshListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs)
    {
        // The OverScrollListView is given this container as well as the context and attributes.
        ListView listView=new OverScrollListView(this, context, attrs);
        // The XML id stays on this view; the inner list gets the standard list id.
        listView.setId(android.R.id.list);
        return listView;
    }

    /**
     * Ready when the list is empty, or its first item is visible with its top at the list's top.
     */
    @Override
    protected boolean isReadyForPullStart()
    {
        Adapter adapter=refreshableView.getAdapter();
        if (adapter==null||adapter.isEmpty())
        {
            // An empty or adapterless list can always be pulled, so an empty screen can still be
            // refreshed.
            return true;
        }
        // Positions 0 and 1 both pass, so a list whose position 0 is a header row still counts as
        // at the top while its first real row shows.
        if (refreshableView.getFirstVisiblePosition()<=1)
        {
            View firstVisibleChild=refreshableView.getChildAt(0);
            if (firstVisibleChild!=null)
            {
                return firstVisibleChild.getTop()>=refreshableView.getTop();
            }
        }
        return false;
    }
}
