/*
 * Base view that keeps an array of drawable holders taken from an image provider and lets their
 * drawables invalidate and animate through it. setImageProvider replaces the array, registers this
 * view as the callback of each holder's drawable, and requests a new layout and redraw.
 * getItemCount and verifyDrawable read the same array and treat a null array as having no items.
 */
package zrc.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import unnamed.DrawableHolder;
import unnamed.PreviewImageProvider;

public class AbsProviderView extends View {

    protected DrawableHolder[] items;

    public AbsProviderView(Context context) {
        super(context);
    }

    public AbsProviderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsProviderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override protected boolean verifyDrawable(Drawable who) {
        // Before any provider is set the array is null; it counts as zero items, so the check
        // falls through to the superclass.
        int count = items == null ? 0 : items.length;
        for (int i = 0; i < count; i++)
            if (who == items[i].drawable) return true;
        return super.verifyDrawable(who);
    }

    public int getItemCount() {
        return items == null ? 0 : items.length;
    }

    /**
     * Takes the items from the provider; their drawables report invalidations to this view.
     */
    public void setImageProvider(PreviewImageProvider provider) {
        // The provider must be non-null, and every holder it returns must have a non-null
        // drawable, because both are dereferenced without checks.
        items = provider.getItems();
        for (DrawableHolder item : items)
            item.drawable.setCallback(this);
        requestLayout();
        invalidate();
    }
    
}
