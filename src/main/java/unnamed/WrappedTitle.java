/*
 * Wraps text to a pixel width with Paint.breakText, keeps at most two lines and records the widest
 * kept line; the constructor runs wrapLines, then maxWidth.
 */
package unnamed;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class WrappedTitle {

	private List lines;
	private int maxLineWidth;
	private int width;

	public static List getLines(WrappedTitle title) {
		return title.lines;
	}

	public static int maxWidth(List alist, Paint paint) {
		int max = 0;
		for (int i = 0; i < alist.size(); i++) {
			// Each line's width is rounded, e.g. 99.6 to 100.
			max = Math.max(max, Math.round(paint.measureText((String) alist.get(i))));
		}
		return max;
	}

	public static List wrapLines(String content, int maxWidth, Paint paint) {
		List lines = new ArrayList();// 文字
		int length = paint.breakText(content, true, maxWidth, null);
		int lineCount = 0;
		for (; length < content.length(); content = content.substring(length), length = paint.breakText(content, true,
				maxWidth, null)) {
			if (length == 0) {
				// Forces at least one character per line so the loop always advances.
				length = 1;
			}
			// Breaks after the last space at or before index length, e.g. a fit of 10 with a space
			// at 6 gives a 7-character line.
			int i = content.lastIndexOf(' ', length);
			if (i > 0) {
				length = i + 1;
			}
			// 最多显示2行
			if (lineCount < 2) {
				lines.add(content.substring(0, length));
				lineCount++;
			}
		}

		// Once two lines are kept, the remaining text is dropped; empty content gives one empty
		// line.
		if (lineCount < 2) {
			lines.add(content);
		}
		return lines;
	}

	public List getLines() {
		return lines;
	}

	public int getMaxLineWidth() {
		return maxLineWidth;
	}

	public WrappedTitle(String content, int width, Paint paint) {
		this.width = width;
		lines = wrapLines(content, width, paint);
		maxLineWidth = maxWidth(lines, paint);
	}
}
