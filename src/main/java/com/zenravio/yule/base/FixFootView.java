/*
 * Relative layout that, while footFixed is true, measures with an unspecified height, so it sizes
 * to its content whatever height limit the parent passes; otherwise it measures normally.
 */
package com.zenravio.yule.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class FixFootView extends RelativeLayout {
    private boolean footFixed = true;

    public FixFootView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (footFixed) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
