/*
 * ViewGroup holding exactly one child, which it measures with its own specs and lays out over its
 * full bounds.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * 包装视图的视图组
 */
public class ViewWrapper extends ViewGroup {

    public ViewWrapper(Context context, View child) {
        super(context);
        addView(child);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // The superclass gets a copy of the insets, and returning false leaves them unconsumed for
        // other views.
        super.fitSystemWindows(new Rect(insets));
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View child = getChildAt(0);
        child.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View child = getChildAt(0);
        // Child coordinates are relative to this view, so the child spans r - l by b - t starting
        // at 0, 0.
        child.layout(0, 0, r - l, b - t);
    }

}
