/*
 * Stands in for a remote image inside a view: draw places the current drawable either centred at
 * its own size or stretched to the target size, clips to the target rectangle and fades it in
 * after each swap. apply and onError swap the drawable and record a fade start; draw keeps
 * invalidating itself until 250 ms have passed.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Drawable slot for an image that loads later: shows the loading resource, then the loaded
 * bitmap (apply), or the error resource (onError); a null bitmap shows the empty resource.
 */
public class PlaceholderDrawable extends Drawable {

	/** Scale mode 5 (as android:scaleType "center"): the image is centred at its own size. */
	public static final int SCALE_CENTER = 5;

	private static final int FADE_MILLIS = 250;

	private final Resources res;
	private final int errorResId;
	private final int emptyResId;
	private Drawable current;
	private boolean fadeIn = true;
	/**
	 * 0 means no fade; draw fades only while this is non-zero, so the loading drawable shows at
	 * full opacity.
	 */
	private long fadeStart;
	private int targetWidth;
	private int targetHeight;
	private int scaleMode;
	private int alpha = 255;

	public PlaceholderDrawable(Resources res, int loadingResId, int errorResId, int emptyResId) {
		this.res = res;
		this.errorResId = errorResId;
		this.emptyResId = emptyResId;
		current = res.getDrawable(loadingResId);
	}

	public void setFadeIn(boolean fadeIn) {
		this.fadeIn = fadeIn;
	}

	public void setTargetSize(int width, int height) {
		targetWidth = width;
		targetHeight = height;
		setBounds(0, 0, width, height);
	}

	public void setScaleMode(int mode) {
		scaleMode = mode;
	}

	public void apply(Resources resources, Bitmap bitmap) {
		show(bitmap == null ? res.getDrawable(emptyResId) : new BitmapDrawable(resources, bitmap));
	}

	public void onError() {
		show(res.getDrawable(errorResId));
	}

	private void show(Drawable drawable) {
		current = drawable;
		// With fadeIn off, the new drawable shows at full opacity at once.
		fadeStart = fadeIn ? SystemClock.uptimeMillis() : 0;
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {
		int width = current.getIntrinsicWidth();
		int height = current.getIntrinsicHeight();
		if (scaleMode == SCALE_CENTER && width > 0 && height > 0) {
			// Target 200x200 and a 100x50 image give left 50 and top 75; a larger image gets
			// negative offsets and the clip crops it.
			int left = (targetWidth - width) / 2;
			int top = (targetHeight - height) / 2;
			current.setBounds(left, top, left + width, top + height);
		} else {
			current.setBounds(0, 0, targetWidth, targetHeight);
		}
		int fade = 255;
		if (fadeStart != 0) {
			long elapsed = SystemClock.uptimeMillis() - fadeStart;
			if (elapsed < FADE_MILLIS) {
				// At 125 ms the fade is 127 of 255; invalidateSelf asks for the next frame to
				// continue it.
				fade = (int) (255 * elapsed / FADE_MILLIS);
				invalidateSelf();
			}
		}
		canvas.save();
		canvas.clipRect(new Rect(0, 0, targetWidth, targetHeight));
		// Combines the fade with the alpha set from outside: fade 127 and alpha 128 give 63.
		current.setAlpha(fade * alpha / 255);
		current.draw(canvas);
		canvas.restore();
	}

	@Override
	public int getIntrinsicWidth() {
		// Reports the target size rather than the current drawable's, so swaps never change the
		// reported size.
		return targetWidth;
	}

	@Override
	public int getIntrinsicHeight() {
		return targetHeight;
	}

	@Override
	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		current.setColorFilter(cf);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
