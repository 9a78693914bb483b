/*
 * Keeps one Matrix as the image transform. fitImage rebuilds it when the drawable or size changes,
 * zoom scales it about a focus point for pinches and double taps, and moves pan it. After each
 * zoom or pan, fixTranslation pulls the image back inside the view and updateSides recomputes the
 * edge flags. saveScale is the zoom relative to the fitted size, held between 1 and MAX_SCALE. It
 * decides whether moves pan and whether the pager may scroll.
 */
package ru.truba.touchgallery.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that fits its image to the view and can be zoomed (pinch, double tap) and panned. While
 * the image is not zoomed the gallery pager may scroll; zoomed, it scrolls only past an image edge,
 * which onLeftSide and onRightSide report.
 */
public class TouchImageView extends ImageView {

    /**
     * Relative to the fitted size, so the image grows to at most three times its fitted size.
     */
    private static final float MAX_SCALE = 3f;

    /**
     * Read outside this class and recomputed by updateSides after every matrix change.
     */
    public boolean onLeftSide = false;
    public boolean onRightSide = false;

    private final Matrix matrix = new Matrix();
    /**
     * Scratch buffer for Matrix.getValues, reused on every call.
     */
    private final float[] values = new float[9];
    private final PointF last = new PointF();
    private float saveScale = 1f;
    /**
     * Fit scale from drawable pixels to view pixels; the matrix's total scale is baseScale times
     * saveScale.
     */
    private float baseScale = 1f;
    private long lastDownTime;
    private ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public boolean pagerCanScroll() {
        // True only when unzoomed, since saveScale never drops below 1.
        return saveScale <= 1f;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /**
     * Scales the image to fit the view and centres it; the zoom goes back to 1.
     */
    private void fitImage() {
        Drawable d = getDrawable();
        // Width is 0 before the first layout, and drawables without an intrinsic size report -1.
        // In both cases the matrix is left as it is until onSizeChanged or a new drawable calls
        // again.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        // A 1000 x 500 image in a 500 x 500 view gives min(0.5, 1.0) = 0.5, drawing 500 x 250
        // shifted down by 125 to centre it.
        baseScale = Math.min((float) getWidth() / dw, (float) getHeight() / dh);
        saveScale = 1f;
        matrix.setScale(baseScale, baseScale);
        matrix.postTranslate((getWidth() - dw * baseScale) / 2, (getHeight() - dh * baseScale) / 2);
        setImageMatrix(matrix);
        updateSides();
    }

    private void zoom(float factor, float focusX, float focusY) {
        // saveScale 2.5 and factor 1.6 give 4, clamped to 3, so the factor applied becomes 3 / 2.5
        // = 1.2; pinching in stops at the fitted size.
        float scale = Math.max(1f, Math.min(saveScale * factor, MAX_SCALE));
        factor = scale / saveScale;
        saveScale = scale;
        matrix.postScale(factor, factor, focusX, focusY);
        fixTranslation();
    }

    /**
     * Keeps the image centred along an axis where it is smaller than the view, and inside the
     * view's edges where it is larger.
     */
    private void fixTranslation() {
        Drawable d = getDrawable();
        if (d == null) return;
        matrix.getValues(values);
        // Scaling is always uniform, so MSCALE_X serves both axes.
        float scale = values[Matrix.MSCALE_X];
        float w = d.getIntrinsicWidth() * scale;
        float h = d.getIntrinsicHeight() * scale;
        float dx = limit(values[Matrix.MTRANS_X], getWidth(), w);
        float dy = limit(values[Matrix.MTRANS_Y], getHeight(), h);
        matrix.postTranslate(dx - values[Matrix.MTRANS_X], dy - values[Matrix.MTRANS_Y]);
        setImageMatrix(matrix);
        updateSides();
    }

    private static float limit(float trans, float viewSize, float contentSize) {
        if (contentSize <= viewSize) {
            // For example, view 500 and content 250 give an offset of 125.
            return (viewSize - contentSize) / 2;
        }
        // With view 500 and content 1000 the offset stays within -500..0, so no gap shows at
        // either edge.
        return Math.max(viewSize - contentSize, Math.min(trans, 0));
    }

    private void updateSides() {
        Drawable d = getDrawable();
        if (d == null) return;
        matrix.getValues(values);
        float w = d.getIntrinsicWidth() * values[Matrix.MSCALE_X];
        // One pixel of slack absorbs float rounding, so an image resting at an edge still counts
        // as on it.
        onLeftSide = values[Matrix.MTRANS_X] >= -1;
        onRightSide = values[Matrix.MTRANS_X] + w <= getWidth() + 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first; panning waits while it reports a pinch in
        // progress.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                // A second tap within 300 ms toggles between fit and double size.
                if (event.getEventTime() - lastDownTime < 300) {
                    if (saveScale > 1f) {
                        fitImage();
                    } else {
                        zoom(2f, event.getX(), event.getY());
                    }
                }
                // Stored after the check, so a third quick tap toggles back again.
                lastDownTime = event.getEventTime();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && saveScale > 1f) {
                    // Pans by the finger's movement since the last event; fixTranslation then
                    // clamps the result.
                    matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                    fixTranslation();
                }
                // Updated even when not panning, so a pan that starts after a pinch does not jump.
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Tracking moves to a finger that stays down (pointer 1 if pointer 0 lifted,
                // otherwise pointer 0), so the next move does not jump.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                last.set(event.getX(index), event.getY(index));
                break;
        }
        // Consuming every event from the down onward keeps the whole gesture here, which the scale
        // detector and double tap need.
        return true;
    }
}
