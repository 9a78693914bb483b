/*
 * Image view whose height follows its width at the ratio aspectY to aspectX, both read from its
 * styled attributes and 1 by default. onMeasure replaces the height spec with an exact height of
 * ceil(width × aspectY / aspectX); for example, aspect 4:3 at width 401 gives 301.
 */
package com.zenravio.yule.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import unnamed.Styleable;

public class ScaleView extends ImageView {

    private int aspectX = 1, aspectY = 1;

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.ScaleView);
        // Index 0 of the styleable array is read as aspectX and index 1 as aspectY.
        aspectX = a.getInteger(0, 1);
        aspectY = a.getInteger(1, 1);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = (int)Math.ceil((aspectY / (float)aspectX) * widthSize);

        int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }

}
