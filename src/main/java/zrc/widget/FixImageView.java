/*
 * Measures an ImageView as its drawable's intrinsic size, scaled down proportionally when wider
 * than the width spec's size. It measures zero when there is no drawable or the drawable reports
 * no positive size.
 */
package zrc.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class FixImageView extends ImageView {

    public FixImageView(Context context) {
        super(context);
    }

    public FixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override protected void onMeasure(int wms, int hms) {
        int ww = View.MeasureSpec.getSize(wms);
        Drawable d = getDrawable();
        if (d == null)
            setMeasuredDimension(0, 0);
        else {
            int dw = d.getIntrinsicWidth();
            int dh = d.getIntrinsicHeight();
            if (dw <= 0 || dh <= 0)
                setMeasuredDimension(0, 0);
            else {
                if (dw > ww) {
                    // The height is scaled before the width is overwritten: a 200x100 drawable in
                    // 150 gives a height of 75 and a width of 150.
                    dh = dh*ww/dw;
                    dw = ww;
                }
                setMeasuredDimension(dw, dh);
            }
        }
    }
    
}
