/*
 * Image view that also calls setSelected with its current selected state whenever a
 * PlaceholderDrawable is invalidated; every other drawable gets only the standard invalidation.
 */
package com.zenravio.yule.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.PlaceholderDrawable;

public class FixImageView extends ImageView {
    public void invalidateDrawable(Drawable paramDrawable) {
        super.invalidateDrawable(paramDrawable);
        // instanceof is false for null, so a null drawable skips the extra step.
        if ((paramDrawable instanceof PlaceholderDrawable)) {
            setSelected(isSelected());
        }
    }

    public FixImageView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public FixImageView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }
}
