/*
 * Draws a two-state switch and animates it by redrawing itself. setChecked, which performClick
 * also reaches, stores a new frame and a start time and then invalidates. Each onDraw turns the
 * elapsed time into a fraction of DURATION, moves frame.value toward the target, and paints the
 * track and knob from that value. It keeps invalidating until the fraction reaches 1.
 */
package com.zenravio.yule.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import unnamed.CheckedCallback;
import unnamed.ColorEvaluator;
import unnamed.ToggleFrame;
import unnamed.ToggleInterpolator;

/**
 * Switch drawn as a rounded track with a round knob. A tap or setChecked slides the knob across
 * (frame value 0 off, 1 on) while the track color fades from the off to the on color, and tells
 * the toggle listener.
 */
public class LToggleButton extends View {

    private static final long DURATION = 300;

    private boolean checked = false;
    private CheckedCallback toggleListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final ColorEvaluator colorEvaluator = new ColorEvaluator(this, 0xFFDDDDDD, 0xFFE84C3D);
    private final ToggleInterpolator interpolator = new ToggleInterpolator(this);
    private ToggleFrame frame = new ToggleFrame(this, 0f, 0f);
    /**
     * Zero makes the first onDraw see a huge elapsed time, so t clamps to 1 and the knob is drawn
     * at rest with no slide.
     */
    private long startTime = 0;

    public LToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnToggleListener(CheckedCallback toggleListener) {
        this.toggleListener = toggleListener;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // The new frame is given the current frame.value and the target 1 or 0, so a tap during a
        // slide starts from where the knob was last drawn.
        frame = new ToggleFrame(this, frame.value, checked ? 1f : 0f);
        startTime = SystemClock.uptimeMillis();
        invalidate();
        // The listener hears every call, including one that repeats the current value and calls
        // made from code.
        if (toggleListener != null) {
            toggleListener.onToggle(checked);
        }
    }

    @Override
    public boolean performClick() {
        // Toggles before super.performClick, so a click listener already sees the new state.
        setChecked(!checked);
        return super.performClick();
    }

    /**
     * Without an exact size the switch is 50 x 30 dp.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize uses an exact spec as given, caps the default at an at-most spec, and keeps
        // it when unspecified; at density 2 the default is 100 x 60 px.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec), resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float t = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) DURATION);
        frame.value = frame.startValue + (frame.endValue - frame.startValue) * interpolator.getInterpolation(t);
        float width = getWidth();
        float height = getHeight();
        float radius = height / 2;
        rect.set(0, 0, width, height);
        paint.setColor(colorEvaluator.evaluate(frame.value));
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(Color.WHITE);
        // The knob centre runs from radius to width minus radius: with width 150 and height 90 px
        // it goes from 45 to 105.
        canvas.drawCircle(radius + (width - height) * frame.value, radius, radius - 2 * getResources().getDisplayMetrics().density, paint);
        if (t < 1f) {
            invalidate();
        }
    }
}
