/*
 * Hands each size change of this layout, as its old and new heights, to a HeightChangeRunnable
 * posted on the view's queue. The runnable gets the view and can read the listener through
 * getListener. release drops the listener.
 */
package com.zenravio.yule.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import unnamed.HeightChangeRunnable;
import unnamed.PanelStateListener;

/**
 * Layout that reports to its listener when its height changes, as it does when the soft input
 * panel opens (1) or closes (0).
 */
public class ListenerHeightChangeView extends RelativeLayout
{
    private PanelStateListener listener;

    public ListenerHeightChangeView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public static PanelStateListener getListener(ListenerHeightChangeView view)
    {
        return view.listener;
    }

    public void setPanelStateListener(PanelStateListener listener)
    {
        this.listener=listener;
    }

    public void release()
    {
        listener=null;
    }

    /**
     * The report is posted so it runs after this layout pass.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // Also runs on the first layout, when oldh is 0, and on width-only changes, when h equals
        // oldh.
        post(new HeightChangeRunnable(this, oldh, h));
    }
}
