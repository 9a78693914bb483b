package zrc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import unnamed.DrawableHolder;
import unnamed.Styleables;

/**
 * Draws a horizontal row of equal square slots, each as tall as the inner height, up to a styled
 * maximum that is clamped to ten. The attributes are read once at construction; they supply the
 * spacing, the slot cap, a shared alpha and two fallback drawables, and the holder array is
 * allocated to the cap. onMeasure sizes the row to the number of squares that fit. onLayout writes
 * each holder's square bounds and sets visibleCount. onDraw paints each visible slot with its
 * holder's drawable or the placeholder, and the last visible slot is handled differently.
 */
public class AvatarsView extends View {
    
    public AvatarsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, 0);
    }
    
    public AvatarsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs, defStyle);
    }
    
    private Drawable avatarDrawable;
    private Drawable overflowDrawable;
    private int spacing;
    private int maxCount;
    /**
     * Stays -1 until the first layout, so onDraw paints nothing before then; it becomes 0 when the
     * inner height is not positive.
     */
    private int visibleCount = -1;
    private DrawableHolder[] items;
    
    /**
     * Set on each drawable just before it draws, so holder drawables and the shared fallbacks all
     * paint with this alpha.
     */
    int alpha;
    
    private void readAttributes(AttributeSet attrs, int defStyle) {
        TypedArray a = getContext()
                .obtainStyledAttributes(attrs,
                    Styleables.AvatarsView, defStyle, 0);
        spacing = a.getDimensionPixelOffset(0, 0);
        maxCount = a.getInt(1, 10);
        // The value is clamped to 0..10, so a styled 15 gives 10 slots and a negative value gives
        // none.
        maxCount = Math.max(0, Math.min(10, maxCount));
        alpha = a.getInt(4, 255);
        avatarDrawable = a.getDrawable(2);
        overflowDrawable = a.getDrawable(3);
        a.recycle();
        // Both fallback drawables must come from the style, because they are dereferenced here
        // without a null check.
        avatarDrawable.setCallback(this);
        overflowDrawable.setCallback(this);
        items = new DrawableHolder[maxCount];
        for (int i = 0; i < items.length; i++)
            items[i] = new DrawableHolder(this);
    }

    @Override protected void onDraw(Canvas canvas) {
        if (visibleCount > 0) {
            for (int i = 0; i < visibleCount - 1; i++) {
                DrawableHolder h = items[i];
                Rect b = h.bounds;
                if (h.drawable != null) {
                    h.drawable.setBounds(b);
                    h.drawable.setAlpha(alpha);
                    h.drawable.draw(canvas);
                }
                else {
                    avatarDrawable.setBounds(b);
                    avatarDrawable.setAlpha(alpha);
                    avatarDrawable.draw(canvas);
                }
            }
            // When its holder has a drawable, the last visible slot shows the overflow drawable
            // instead of that drawable; when it has none, it shows the placeholder.
            DrawableHolder h = items[visibleCount - 1];
            if (h.drawable != null) {
                overflowDrawable.setBounds(h.bounds);
                overflowDrawable.setAlpha(alpha);
                overflowDrawable.draw(canvas);
            }
            else {
                avatarDrawable.setBounds(h.bounds);
                avatarDrawable.setAlpha(alpha);
                avatarDrawable.draw(canvas);
            }
        }
    }

    @Override protected void onLayout(boolean changed,
            int left, int top, int right, int bottom) {
        if (items != null) {
            int x = getPaddingLeft();
            int y = getPaddingTop();
            int w = right - left - getPaddingLeft() - getPaddingRight();
            int h = bottom - top - y - getPaddingBottom();
            int size = h;
            if (size <= 0)
                visibleCount = 0;
            else {
                // Every slot takes size plus spacing except the last, so spacing is added to w:
                // w=100, size=20, spacing=5 gives 105/25 = 4 slots.
                visibleCount = Math.min(maxCount, (w + spacing)/(size + spacing));
                for (int i = 0; i < visibleCount; i++) {
                    DrawableHolder holder = items[i];
                    holder.bounds.set(x, y, x + size, y + size);
                    x += size + spacing;
                }
            }
        }
    }

    @Override protected boolean verifyDrawable(Drawable who) {
        for (DrawableHolder h : items)
            if (who == h.drawable) return true;
        return super.verifyDrawable(who);
    }

    @Override protected void onMeasure(int wms, int hms) {
        final int DUMMY = 1 << 20;
        int ws = MeasureSpec.getSize(wms);
        int hs = MeasureSpec.getSize(hms);
        // A zero size, typical of an unspecified spec, becomes 2^20, so the count below is limited
        // only by maxCount.
        if (ws == 0) ws = DUMMY;
        if (hs == 0) hs = DUMMY;
        int hpadding = getPaddingLeft() + getPaddingRight();
        int vpadding = getPaddingTop() + getPaddingBottom();
        ws -= hpadding;
        hs -= vpadding;
        int width;
        if (hs <= 0)
            width = ws;
        else {
            int count = Math.min(maxCount, (ws + spacing)/(hs + spacing));
            // The row width is count slots minus one trailing gap: hs=20, spacing=5, count=4 gives
            // 4*25-5 = 95.
            width = count*(hs + spacing) - spacing;
        }
        int w = resolveSize(width + hpadding, wms);
        int h = resolveSize(hs + vpadding, hms);
        setMeasuredDimension(w, h);
    }
    
}
