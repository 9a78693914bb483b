/*
 * Draws an optional icon beside a single block of text, with both placed inside the padded area by
 * a styled gravity. onMeasure scales the icon to fit, rebuilds the text's StaticLayout only when
 * there is none or the text changed, and records the sizes in iconBounds and textBounds. onLayout
 * positions those rects through layoutContents, and onDraw paints from them, so drawing relies on
 * an earlier measure. The mode sets the icon's role: 0 draws it, 1 reserves its space without
 * drawing it, 2 counts it in the measured size but places the text alone, and 3 leaves it out of
 * measurement as well.
 */
package zrc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import unnamed.Styleables;

public class IconButton extends View {
    
    private Drawable icon;
    private CharSequence text;
    private int mode;
    private int iconPadding;
    private int gravity;
    private StaticLayout textLayout;
    private TextPaint paint;
    private Rect iconBounds;
    private Rect textBounds;
    /**
     * Set when the text changes so that the next measure rebuilds textLayout; otherwise the layout
     * is reused across measures, even if the available width has changed.
     */
    private boolean textDirty;
    
    public IconButton(Context context) {
        super(context);
        readAttributes(null, 0);
    }
    
    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, 0);
    }
    
    public IconButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs, defStyle);
    }
    
    private void layoutContents(int w, int h) {
        int tw = textLayout.getWidth();
        int th = textLayout.getHeight();
        Rect container = new Rect(getPaddingLeft(), getPaddingTop(),
                w - getPaddingRight(), h - getPaddingBottom());
        // The icon and the text form one block of width iw + tw + iconPadding placed by gravity.
        // The icon is then placed by gravity in the block's left iw pixels and the text in its
        // right tw pixels: a 100-wide block with iw=24 and tw=60 gives the icon column
        // dr.left..dr.left+24 and the text column dr.right-60..dr.right.
        if (icon != null && mode <= 1) {
            int iw = iconBounds.width(), ih = iconBounds.height();
            int dw = iw + tw + iconPadding;
            int dh = Math.max(ih, th);
            Rect dr = new Rect();
            Gravity.apply(gravity, dw, dh, container, dr);
            container.set(dr.left, dr.top, dr.left + iw, dr.bottom);
            Gravity.apply(gravity, iw, ih, container, iconBounds);
            container.set(dr.right - tw, dr.top, dr.right, dr.bottom);
        }
        // Outside modes 0 and 1, or with no icon, the text is placed against the whole padded
        // area.
        Gravity.apply(gravity, tw, th, container, textBounds);
    }
    
    private void readAttributes(AttributeSet attrs, int defStyle) {
        TypedArray a = getContext().obtainStyledAttributes(
                attrs, Styleables.IconButton, defStyle, 0);
        icon = a.getDrawable(0);
        text = a.getText(4);
        paint = new TextPaint();
        paint.setColor(a.getColor(2, 0xff000000));
        paint.setTextSize(a.getDimension(1, TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics())));
        paint.setAntiAlias(true);
        iconPadding = a.getDimensionPixelOffset(6, 0);
        mode = a.getInt(5, 0);
        gravity = a.getInt(3, Gravity.LEFT);
        a.recycle();
        iconBounds = new Rect();
        textBounds = new Rect();
        textDirty = true;
        if (text == null) text = ""; // for safety
        if (icon != null) icon.setCallback(this);
        setDrawingCacheEnabled(true);
        setDrawingCacheQuality(DRAWING_CACHE_QUALITY_AUTO);
    }
    
    // Style setters.
    
    public void setTextColor(int color) {
        paint.setColor(color);
        // Only the text rect is redrawn, because a colour change does not alter the layout.
        invalidate(textBounds);
    }
    
    public void setIcon(Drawable d) {
        // Replacing the icon cancels the old icon's scheduled callbacks and requests a layout,
        // because the icon's size feeds into measurement.
        if (icon != d) {
            unscheduleDrawable(icon);
            icon = d;
            if (d != null) d.setCallback(this);
            requestLayout();
        }
    }
    
    public void setText(CharSequence text) {
        // The argument must be non-null; text equal to the current text leaves the cached layout
        // untouched.
        if (!text.equals(this.text)) {
            this.text = text;
            textDirty = true;
            requestLayout();
        }
    }
    
    // Convenience setters.
    
    public void setIconResource(int id) {
        setIcon(getResources().getDrawable(id));
    }
    
    public void setMode(int mode) {
        int oldMode = this.mode;
        if (oldMode == mode) return;
        this.mode = mode;
        // Modes 0 and 1 share one layout, so switching between them only redraws. Entering or
        // leaving mode 3 changes the measured width. The remaining switches, between 2 and 0 or 1,
        // keep the measured size but move the contents, so positions are recomputed in place.
        if (oldMode < 2 && mode < 2) // no size change
            postInvalidate();
        else if (oldMode == 3 || mode == 3) // size change
            requestLayout();
        else {
            layoutContents(getWidth(), getHeight());
            invalidate();
        }
    }

    @Override protected void onDraw(Canvas canvas) {
        // Clipping to the padded area keeps an oversized icon or text block from painting over the
        // padding.
        canvas.clipRect(getPaddingLeft(), getPaddingTop(),
            getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        if (icon != null && mode == 0) {
            icon.setBounds(iconBounds);
            icon.draw(canvas);
        }
        canvas.save();
        // StaticLayout draws from the origin, so the canvas is shifted to textBounds and then
        // restored, leaving later drawing unaffected.
        canvas.translate(textBounds.left, textBounds.top);
        textLayout.draw(canvas);
        canvas.restore();
    }

    @Override protected boolean verifyDrawable(Drawable who) {
        return who == icon || super.verifyDrawable(who);
    }

    @Override protected void onLayout(boolean changed,
            int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = right - left;
        int h = bottom - top;
        layoutContents(w, h);
    }

    @Override protected void onMeasure(int wms, int hms) {
        // An unspecified size of 0 is replaced by a large dummy size.
        final int DUMMY = 1 << 20;
        
        int ws = MeasureSpec.getSize(wms);
        int hs = MeasureSpec.getSize(hms);
        
        if (ws == 0) ws = DUMMY;
        if (hs == 0) hs = DUMMY;
        
        int wp = getPaddingLeft() + getPaddingRight();
        int hp = getPaddingTop() + getPaddingBottom();
        
        ws -= wp;
        hs -= hp;
        
        int iw = 0, ih = 0;
        int wd = 0; // width decorations
        
        if (icon != null && mode != 3) {
            iw = icon.getIntrinsicWidth();
            ih = icon.getIntrinsicHeight();
            if (iw != 0 && ih != 0) {
                // The scale never enlarges the icon: a 48x48 icon in 100x32 of inner space gives
                // sx=1 and sy=0.667, so the icon becomes 32x32.
                float sx = (float) Math.min(ws, iw) / iw;
                float sy = (float) Math.min(hs, ih) / ih;
                float s = Math.min(sx, sy);
                iw = Math.round(iw*s);
                ih = Math.round(ih*s);
                iconBounds.set(0, 0, iw, ih);
                wd += iw + iconPadding;
            }
            else
                ih = 0;
        }
        
        ws -= wd;
        int tw, th;
        
        if (textLayout == null || textDirty) {
            textDirty = false;
            tw = (int) Math.ceil(Layout.getDesiredWidth(text, paint));
            // The text width is capped at the space left after the icon, so long text wraps onto
            // more lines.
            tw = Math.min(tw, ws);
            textLayout = new StaticLayout(text, paint, tw, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        }
        tw = textLayout.getWidth();
        th = textLayout.getHeight();
        textBounds.set(0, 0, tw, th);
        
        int w = tw + wd;
        int h = Math.max(ih, th);
        
        w += wp; h += hp;
        w = Math.max(w, getSuggestedMinimumWidth());
        h = Math.max(h, getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(w, wms), resolveSize(h, hms));
    }
    
}
