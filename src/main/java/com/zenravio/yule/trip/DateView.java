/*
 * A fixed-width timeline cell that draws a marker drawable centred 40dp from the top, vertical
 * connector lines above and below it, and up to two centred text labels around that centre. XML
 * attributes supply a normal and a highlighted marker. setLineMode picks which connectors show,
 * setLabels creates the text paints, and setHighlighted switches the marker and the text colour,
 * so setLabels must run before setHighlighted. Width comes from the marker's minimum width and
 * height from the parent's measure spec.
 */
package com.zenravio.yule.trip;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import unnamed.DateViewAttrs;

public class DateView extends View {

    private Drawable drawable;
    private Drawable highlightedDrawable;
    private Paint paint;
    private Paint textPaint1;
    private Paint textPaint2;

    private int centerY = 0;
    private String text1;
    private String text2;

    private int lineMode = 0; // 0: both lines | 1: lower line only | 2: upper line only | 3: no lines
    private boolean highlighted = false;

    public DateView(Context context) {
        super(context);

        // Construction from code alone is refused, because the marker drawables can only come from
        // XML attributes.
        throw new IllegalArgumentException();
    }

    public DateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray array = context.obtainStyledAttributes(attrs, DateViewAttrs.ATTRS);
        // Index 0 is the normal marker and index 1 the highlighted one, following the order of
        // DateViewAttrs.ATTRS.
        this.drawable = array.getDrawable(0);
        this.highlightedDrawable = array.getDrawable(1);
        array.recycle();

        this.initLinePaint();
        // Marker centre in pixels, e.g. 40dp becomes 80 px at a density of 2.0. onSizeChanged and
        // onDraw both position everything around it.
        this.centerY = (int) (40 * getResources().getDisplayMetrics().density);
    }

    private void initLinePaint() {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setColor(0xffe1e1e1);
        this.paint.setStrokeWidth(2.0f);
    }

    public void setLineMode(int mode) {
        this.lineMode = mode;
    }

    /**
     * Note the argument order: the first argument becomes text2, the small label below the centre,
     * and the second becomes text1, the larger label above it.
     */
    public void setLabels(String t2, String t1) {
        this.text1 = t1;
        this.text2 = t2;

        if (null == this.textPaint1) {
            float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
            this.textPaint1 = new Paint();
            this.textPaint1.setAntiAlias(true);
            this.textPaint1.setTextAlign(Paint.Align.CENTER);
            this.textPaint1.setColor(0xff333333);
            this.textPaint1.setTextSize(textSize);
        }
        if (null == this.textPaint2) {
            float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics());
            this.textPaint2 = new Paint();
            this.textPaint2.setAntiAlias(true);
            this.textPaint2.setTextAlign(Paint.Align.CENTER);
            this.textPaint2.setColor(0xff333333);
            this.textPaint2.setTextSize(textSize);
        }

        this.postInvalidate(0, 0, getWidth(), getHeight());
    }

    public void setHighlighted(boolean flag) {
        this.highlighted = flag;

        if (flag) {
            // These paints exist only after setLabels has run, so calling this first throws a
            // NullPointerException.
            this.textPaint1.setColor(0xffffffff);
            this.textPaint2.setColor(0xffffffff);
        } else {
            this.textPaint1.setColor(0xff333333);
            this.textPaint2.setColor(0xff333333);
        }

        this.postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Uses the normal marker's height even when the highlighted one is drawn. The lines stop
        // 13 px clear of it, e.g. with h = 40 and centerY = 80 the upper line ends at 47 and the
        // lower one starts at 113.
        final int h = this.drawable.getMinimumHeight();

        // Draw line: upper
        if (this.lineMode != 1 && this.lineMode != 3) {
            canvas.drawLine(getWidth() / 2, 0, getWidth() / 2, centerY - h / 2 - 13, this.paint);
        }

        // Draw line: down
        if (this.lineMode != 2 && this.lineMode != 3) {
            canvas.drawLine(getWidth() / 2, centerY + h / 2 + 13, getWidth() / 2, getHeight(), this.paint);
        }

        // Draw marker drawable
        if (this.highlighted) {
            this.highlightedDrawable.draw(canvas);
        } else {
            this.drawable.draw(canvas);
        }

        // Draw text
        if (null != this.text1) {
            // The baseline sits 8 px below the centre minus the descent, so the lowest glyph of
            // text1 ends exactly at centerY + 8.
            float baseline = -textPaint1.getFontMetrics().descent + 8;
            canvas.drawText(text1, getWidth() / 2, baseline + centerY, textPaint1);
        }
        if (null != this.text2) {
            // Subtracting the ascent moves text2 down so its top sits at centerY + 8 minus its
            // descent, roughly level with the bottom of text1.
            float baseline = -textPaint2.getFontMetrics().ascent - textPaint2.descent() + 8;
            canvas.drawText(text2, getWidth() / 2, baseline + centerY, textPaint2);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        if (null != this.drawable) {
            // Height ignores the spec mode and takes the spec size as it is.
            setMeasuredDimension(this.drawable.getMinimumWidth(), specSize);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (null != this.drawable) {
            // Bounds span the full width and centre the marker's minimum height on centerY, so a
            // marker narrower than w is stretched horizontally.
            this.drawable.setBounds(0, centerY - this.drawable.getMinimumHeight() / 2, w, centerY + this.drawable.getMinimumHeight() / 2);
        }
        if (null != this.highlightedDrawable) {
            this.highlightedDrawable.setBounds(0, centerY - this.highlightedDrawable.getMinimumHeight() / 2, w, centerY + this.highlightedDrawable.getMinimumHeight() / 2);
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
