package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

public class StringUtil {
	/**
	 * Counts ASCII (0x00–0x7F) as 1 and every other UTF-16 char as 2, e.g. "ab中" gives 4. A
	 * surrogate pair counts as 4.
	 */
	public static int getByteLength(String text) {
		int len = 0;
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) >= 0x0000 && text.charAt(i) <= 0x007F) {
				len++;
			} else {
				len += 2;
			}
		}

		return len;
	}

	/**
	 * The drawable is sized to 64x36 px and replaces the tag plus the following space. This
	 * assumes start is 0, because the tag sits at the front of the text.
	 */
	public static CharSequence createImageTextSpan(Context context, String text, int imgResId, String tag, int start) {
		Drawable img = context.getResources().getDrawable(imgResId);
		img.setBounds(0, 0, 64, 36);
		
		ImageSpan imgSpan = new ImageSpan(img, ImageSpan.ALIGN_BASELINE);
		
		SpannableStringBuilder span = new SpannableStringBuilder();
		span.append(tag).append(' ').append(text);
		
		span.setSpan(imgSpan, start, start + tag.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		
		return span;
	}

	/**
	 * Returns "" when limit is below 5. The limit is in the weighted units of getByteLength and
	 * includes the suffix.
	 */
	public static String truncateWithSuffix(String text, String suffix, int limit) {
		if (limit < 5) {
			return "";
		}

		limit -= getByteLength(suffix);
		int len = 0;
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) >= 0x0000 && text.charAt(i) <= 0x007F) {
				len++;
			} else {
				len += 2;
			}
			
			// Stops while reserving about 3 units for "...". i-- also drops the char that crossed
			// the limit, and substring(0, i) excludes index i, so two chars are removed in total.
			// If this triggers at i = 0, no text is kept before "...".
			if(len >= limit - 3) {
				i--;
				return new StringBuilder()
				.append(text.substring(0, Math.max(0, i)))
				.append("...")
				.append(suffix).toString();
			}
		}
		
		return text + suffix;
	}

	public static boolean isEmpty(String v) {
		return v == null || v.length() == 0;
	}
}
