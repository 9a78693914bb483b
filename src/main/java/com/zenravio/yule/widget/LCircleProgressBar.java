/*
 * Draws one stroked arc inside the view, starting at angle and sweeping arcLength degrees.
 * setProgress sets the sweep directly while pulling. startAnimation fixes a 270-degree sweep and
 * sends message 0 to a ProgressHandler on the main looper; the handler gets the view, and the
 * static accessors expose angle, angleStep and arcLength. stopAnimation removes pending message 0
 * and restores the rest position.
 */
package com.zenravio.yule.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ProgressHandler;

/**
 * Circular progress bar: an arc of progress * 360 degrees while pulling, and an arc that spins,
 * driven by ProgressHandler, while animating.
 */
public class LCircleProgressBar extends View
{
    private final Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval=new RectF();
    private final ProgressHandler handler=new ProgressHandler(this, Looper.getMainLooper());
    private boolean animating=false;
    /**
     * 270 is the top of the circle, because canvas angles start at three o'clock and grow
     * clockwise.
     */
    private float angle=270.0F;
    private float angleStep=10.0F;
    private float arcLength=0.0F;

    public LCircleProgressBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3*getResources().getDisplayMetrics().density);
        paint.setColor(0xFFE84C3D);
    }

    public static boolean isAnimating(LCircleProgressBar bar)
    {
        return bar.animating;
    }

    public static float getAngle(LCircleProgressBar bar)
    {
        return bar.angle;
    }

    public static void setAngle(LCircleProgressBar bar, float angle)
    {
        bar.angle=angle;
    }

    public static float getAngleStep(LCircleProgressBar bar)
    {
        return bar.angleStep;
    }

    public static float getArcLength(LCircleProgressBar bar)
    {
        return bar.arcLength;
    }

    public static void setArcLength(LCircleProgressBar bar, float arcLength)
    {
        bar.arcLength=arcLength;
    }

    /**
     * Progress from 0 to 1, drawn clockwise from the top.
     */
    public void setProgress(float progress)
    {
        // For example, progress 0.25 gives a 90-degree arc from the top to three o'clock; progress
        // is not clamped.
        arcLength=progress*360.0F;
        invalidate();
    }

    public void startAnimation()
    {
        // The flag makes repeated calls send only one message 0.
        if (!animating)
        {
            animating=true;
            // A three-quarter arc, so the turning is visible.
            arcLength=270.0F;
            handler.sendEmptyMessage(0);
        }
    }

    public void stopAnimation()
    {
        animating=false;
        handler.removeMessages(0);
        angle=270.0F;
        arcLength=0.0F;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        float inset=paint.getStrokeWidth();
        // Insetting by a whole stroke width keeps the stroke, which is centred on the oval, inside
        // the view.
        oval.set(inset, inset, getWidth()-inset, getHeight()-inset);
        canvas.drawArc(oval, angle, arcLength, false, paint);
    }
}
