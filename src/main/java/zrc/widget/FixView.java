/*
 * Measures a plain view as its suggested minimum width and height plus padding, each resolved
 * against its spec. Its size therefore comes from the minimum-size attributes or the background,
 * within the limits the parent allows.
 */
package zrc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class FixView extends View {

    public FixView(Context context) {
        super(context);
    }

    public FixView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override protected void onMeasure(int wms, int hms) {
        int w = resolveSize(
                getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight(),
                wms);
        int h = resolveSize(
                getSuggestedMinimumHeight() + getPaddingTop() + getPaddingBottom(),
                hms);
        setMeasuredDimension(w, h);
    }
    
}
