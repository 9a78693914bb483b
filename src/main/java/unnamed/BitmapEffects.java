/*
 * Static helpers that derive new bitmaps from a source bitmap; round builds on createThumbnail,
 * and the others work alone. None of them recycles its inputs, so the caller decides when the
 * source may be freed.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.media.ThumbnailUtils;

/**
 * Derived images made from a cached bitmap: blurred, scaled, round and square thumbnails.
 */
public class BitmapEffects {

	/** Blurs by shrinking the bitmap radius times with filtering and scaling it back up. */
	public static Bitmap blur(Context context, Bitmap source, int radius) {
		int width = source.getWidth();
		int height = source.getHeight();
		// E.g. radius 4 on 400x300 shrinks to 100x75 and scales back to 400x300; max(1, ...) keeps
		// at least one pixel when radius exceeds a side. radius must be positive: 0 throws
		// ArithmeticException.
		Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, width / radius),
				Math.max(1, height / radius), true);
		return Bitmap.createScaledBitmap(small, width, height, true);
	}

	/** Scales the bitmap, keeping its ratio, so that its longer side is size. */
	public static Bitmap scale(Bitmap source, int size) {
		// E.g. 800x600 with size 200 gives ratio 0.25 and a 200x150 result; a size above the
		// longer side enlarges instead.
		float ratio = (float) size / Math.max(source.getWidth(), source.getHeight());
		return Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * ratio)),
				Math.max(1, Math.round(source.getHeight() * ratio)), true);
	}

	/** A round image of size x size, cut from the centre of the bitmap. */
	public static Bitmap round(Bitmap source, int size) {
		Bitmap square = createThumbnail(source, size);
		// ARGB_8888 carries alpha, so the area outside the drawn circle stays transparent.
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The shader draws the square thumbnail from the origin, so the circle centred at size/2
		// with radius size/2 covers it exactly.
		paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint);
		return output;
	}

	/** A square thumbnail of size x size, cut from the centre of the bitmap. */
	public static Bitmap createThumbnail(Bitmap source, int size) {
		return ThumbnailUtils.extractThumbnail(source, size, size);
	}
}
