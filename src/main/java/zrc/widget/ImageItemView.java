/*
 * Shows one drawable scaled to fill the view's inner width and at least its inner height, centred
 * horizontally and aligned to the top padding. onMeasure asks for the intrinsic size plus padding,
 * onLayout computes the scaled rect into bounds, and onDraw applies it. The drawable's callback
 * follows attachment: it is set by setImage and on attach, and on detach it is cleared along with
 * any scheduled callbacks.
 */
package zrc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class ImageItemView extends View {
    
    private Drawable image;
    private Rect bounds = new Rect();
    
    public ImageItemView(Context context) {
        super(context);
    }
    
    public ImageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public ImageItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public void setImageResource(int resid) {
        setImage(getResources().getDrawable(resid));
    }
    
    public void setImage(Drawable d) {
        // Pending animation callbacks of the previous image are cancelled before it is dropped.
        if (image != null)
            unscheduleDrawable(image);
        image = d;
        if (d != null) d.setCallback(this);
        requestLayout();
    }
    
    /**
     * On attach the callback is restored, so the drawable's animations invalidate this view again.
     */
    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (image != null) {
            image.setCallback(this);
            image.setVisible(getVisibility() == VISIBLE, false);
        }
    }
    
    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (image != null) {
            unscheduleDrawable(image);
            image.setCallback(null);
            image.setVisible(false, false);
        }
    }

    @Override protected void onDraw(Canvas canvas) {
        if (image != null) {
            image.setBounds(bounds);
            image.draw(canvas);
        }
    }

    @Override protected boolean verifyDrawable(Drawable who) {
        return image == who || super.verifyDrawable(who);
    }

    @Override protected void onLayout(boolean changed,
            int left, int top, int right, int bottom) {
        // With no image, or with a zero intrinsic dimension, bounds keep their previous value.
        if (image == null) return;
        int dw = image.getIntrinsicWidth();
        int dh = image.getIntrinsicHeight();
        if (dw != 0 && dh != 0) {
            int x = getPaddingLeft();
            int y = getPaddingTop();
            int right1 = getPaddingRight();
            int bottom1 = getPaddingBottom();
            int rw = right - left - x - right1;
            int rh = bottom - top - y - bottom1;
            // The image is first fitted to the width; if that leaves it shorter than the inner
            // height, it is scaled to the height instead and overflows the width. For example, a
            // 100x50 image in 200x150 gives 200x100, which is too short, so it becomes 300x150 and
            // is offset to x = left padding - 50.
            int w = rw, h = dh*rw/dw;
            if (h < rh) {
                w = dw*rh/dh;
                h = rh;
            }
            bounds.set(0, 0, w, h);
            bounds.offsetTo(x + (rw - w)/2, y);
        }
    }

    @Override protected void onMeasure(int wms, int hms) {
        int dw = image == null ? 0 : image.getIntrinsicWidth();
        int dh = image == null ? 0 : image.getIntrinsicHeight();
        int w = dw + getPaddingLeft() + getPaddingRight();
        int h = dh + getPaddingTop() + getPaddingBottom();
        w = Math.max(w, getSuggestedMinimumWidth());
        h = Math.max(h, getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(w, wms), resolveSize(h, hms));
    }
    
}
