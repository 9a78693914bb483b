/*
 * Draws a row of count copies of one indicator drawable and marks the selected copy with the
 * focused state. setSelection takes an index and a fractional offset. With a zero offset, the dot
 * at that index is drawn focused in place. With a non-zero offset, every dot is drawn plain and an
 * extra focused dot is painted between positions, so the marker can follow a scroll. onMeasure
 * sizes the row from the intrinsic size, the count and the spacing.
 */
package zrc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import unnamed.Styleables;

public class IndicatorView extends View {
    
    private static final int[] FOCUSED_STATE = new int[] { android.R.attr.state_focused };
    private static final int[] EMPTY_STATE = new int[0];
    
    private int count;
    private int selectedIndex;
    private float selectionOffset;
    private int spacing;
    
    private Drawable indicator;
    private Rect indicatorBounds;
    
    public IndicatorView(Context context) {
        super(context);
        readAttributes(null, 0);
    }
    
    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, 0);
    }
    
    public IndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs, defStyle);
    }
    
    private void readAttributes(AttributeSet attrs, int defStyle) {
        TypedArray a = getContext().obtainStyledAttributes(
                attrs, Styleables.IndicatorView, defStyle, 0);
        indicator = a.getDrawable(0);
        count = a.getInt(1, 1);
        selectedIndex = a.getInt(2, 0);
        spacing = a.getDimensionPixelOffset(3, 0);
        a.recycle();
        indicatorBounds = new Rect();
        if (indicator != null) {
            // The drawable starts in the plain state; onDraw then sets focused or plain for each
            // dot on every pass.
            indicator.setState(EMPTY_STATE);
            indicator.setCallback(this);
        }
    }
    
    public void setCount(int count) {
        if (this.count != count) {
            this.count = count;
            requestLayout();
        }
    }
    
    public void setSelection(int i, float offset) {
        if (selectedIndex != i || selectionOffset != offset) {
            selectedIndex = i;
            selectionOffset = offset;
            invalidate();
        }
    }
    
    public void selectIndex(int selected) {
        setSelection(selected, 0);
    }

    @Override protected void onDraw(Canvas canvas) {
        if (indicator == null) return;
        // Each dot is a square whose sides both use the intrinsic width; the intrinsic height is
        // used only by onMeasure.
        int sz = indicator.getIntrinsicWidth();
        indicatorBounds.set(0, 0, indicator.getIntrinsicWidth(), sz);
        indicator.setState(EMPTY_STATE);
        for (int i = 0; i < count; i++) {
            // Dot i starts at i*(sz+spacing): with sz=10 and spacing=6, dot 2 sits 32 pixels past
            // the left padding.
            indicatorBounds.offsetTo(i*(sz + spacing) + getPaddingLeft(), getPaddingTop());
            if (selectionOffset == 0 && selectedIndex == i)
                indicator.setState(FOCUSED_STATE);
            else
                indicator.setState(EMPTY_STATE);
            indicator.setBounds(indicatorBounds);
            indicator.draw(canvas);
        }
        // draw animated indicator
        if (selectionOffset != 0) {
            indicator.setState(FOCUSED_STATE);
            // The offset is scaled by the dot pitch: index 1 with offset 0.5, sz=10 and spacing=6
            // gives 1.5*16 = 24, halfway between dots 1 and 2.
            indicatorBounds.offsetTo(
                (int) ((selectedIndex + selectionOffset)*(sz + spacing))
                    + getPaddingLeft(), getPaddingTop());
            indicator.setBounds(indicatorBounds);
            indicator.draw(canvas);
        }
    }

    @Override protected boolean verifyDrawable(Drawable who) {
        return (indicator == who) || super.verifyDrawable(who);
    }

    @Override protected void onMeasure(int wms, int hms) {
        int iw = indicator == null ? 0 : indicator.getIntrinsicWidth();
        int ih = indicator == null ? 0 : indicator.getIntrinsicHeight();
        int w = 0;
        if (count != 0) {
            // n dots have n-1 gaps: 3 dots of width 10 with spacing 6 give 42 plus padding, and a
            // count of zero gives a width of zero without padding.
            w = count*iw + (count - 1)*spacing;
            w += getPaddingLeft() + getPaddingRight();
        }
        int h = ih + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, wms), resolveSize(h, hms));
    }

}
