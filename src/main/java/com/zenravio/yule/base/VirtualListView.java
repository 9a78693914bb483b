/*
 * Scroll view whose only direct child is a vertical LinearLayout, so every view added, through
 * addContent or addView(View), stacks in that column. The three scroll-measure overrides change
 * nothing, but because they are declared here as protected, other classes in this package can call
 * them.
 */
package com.zenravio.yule.base;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Vertical scroller over a column of content views, used by PullVirtualListView. Its scroll
 * measures are open to the container so it can tell whether the content is at an edge.
 */
public class VirtualListView extends ScrollView
{
    private final LinearLayout contentLayout;

    public VirtualListView(Context context)
    {
        super(context);
        contentLayout=new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // Must be super.addView, because this class's addView(View) forwards into the column.
        super.addView(contentLayout);
    }

    public void addContent(View contentView)
    {
        contentLayout.addView(contentView);
    }

    @Override
    public void addView(View child)
    {
        addContent(child);
    }

    @Override
    protected int computeVerticalScrollOffset()
    {
        return super.computeVerticalScrollOffset();
    }

    @Override
    protected int computeVerticalScrollExtent()
    {
        return super.computeVerticalScrollExtent();
    }

    @Override
    protected int computeVerticalScrollRange()
    {
        return super.computeVerticalScrollRange();
    }
}
