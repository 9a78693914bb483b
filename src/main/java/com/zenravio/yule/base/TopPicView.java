/*
 * Shows the source's pages as a horizontal carousel that wraps around, with each page's image, a
 * title block and numbered indicator dots drawn over it. Pages sit side by side in a scroll space
 * of width times count, and scrollToPage folds any position back into that range. Finger drags,
 * Scroller snap animations and a Handler-driven auto-scroll every 5000 ms all move the view
 * through scrollToPage. The handler and task exist only while the view is attached. Images are
 * created lazily per page and queued for loading, with the default drawable shown until they are
 * ready.
 */
package com.zenravio.yule.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Scroller;

import com.zenravio.yule.R;

import java.util.List;

import unnamed.AutoScrollRunnable;
import unnamed.ImageRequest;
import unnamed.ItemSource;
import unnamed.BounceInterpolator;
import unnamed.PlaceholderDrawable;
import unnamed.Styleables;
import unnamed.TopPicImageCallback;
import unnamed.WrappedTitle;

public class TopPicView extends View {
	/**
	 * Wrapped title layouts, one slot per page; setAdapter sizes the array to the page count and
	 * drawTitle fills slots on first use.
	 */
	private WrappedTitle[] titleLayouts;
	private ItemSource dataSource;
	/**
	 * Read from styled attribute index 1 (default 1); onMeasure multiplies one side by it to get
	 * the other.
	 */
	private float aspectRatio;
	/**
	 * Read from styled attribute index 0 (default 0); 0 derives height from width, any other value
	 * derives width from height.
	 */
	private int aspectMode;

	/**
	 * Reused for each title background rectangle so drawing allocates no Rect per frame.
	 */
	private Rect clipRect = new Rect();
	private int touchMode = TOUCH_MODE_REST;
	private VelocityTracker velocityTracker;
	private Scroller scroller;

	private int dotSpacing;
	private Paint textPaint;
	private Paint overlayPaint;
	private int indicatorRightMargin;
	private int textPadding;
	private Handler handler;
	private float labelWidth;
	private int indicatorBottomMargin;
	private float labelCorner;
	private float textBaseline;
	private int labelColor;

	/**
	 * Non-null only between attach and detach, which is why setAdapter can test it before using
	 * handler.
	 */
	private Runnable autoScrollTask;
	/**
	 * Last x seen by onTouchEvent; each MOVE scrolls by the difference from it, then stores the
	 * new x.
	 */
	private float downX;
	/**
	 * X at the last DOWN seen by dispatchTouchEvent; 0 counts as unset, so a MOVE with no recorded
	 * DOWN adopts its own x.
	 */
	int touchStartX = 0;
	private Drawable defaultDrawable;
	private int dotRadius;
	private float density;
	/**
	 * True from ACTION_DOWN until the gesture ends; exposed through isTouching.
	 */
	private boolean touching = false;
	private static final int TOUCH_MODE_REST = 0;
	private static final int TOUCH_MODE_DOWN = 1;
	/**
	 * Per-page image drawables created by ensurePageLoaded; detaching clears every slot so they
	 * are rebuilt and reloaded later.
	 */
	private PlaceholderDrawable[] pageImages;
	private PaintFlagsDrawFilter drawFilter;

	private AdapterView.OnItemClickListener itemClickListener;

	@SuppressLint("Recycle")
	public TopPicView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Index 0 holds the aspect mode and index 1 the ratio; the array is recycled once both are
		// read.
		TypedArray attributes = context.obtainStyledAttributes(attrs, Styleables.viewAttrs);
		aspectMode = attributes.getInt(0, 0);
		aspectRatio = attributes.getFloat(1, 1f);
		attributes.recycle();

		overlayPaint = new Paint();
		overlayPaint.setAntiAlias(true);

		scroller = new Scroller(context, new BounceInterpolator(this));

		density = getResources().getDisplayMetrics().density;
		textPaint = new Paint();
		textPaint.setTextAlign(Align.CENTER);
		textPaint.setAntiAlias(true);

		// Applied in onDraw so bitmaps are scaled with filtering.
		drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG);

		// One tracker is kept for the view's life and cleared at every ACTION_DOWN instead of
		// being obtained per gesture.
		velocityTracker = VelocityTracker.obtain();

		// Sizes given in dp become pixels; at density 2 the dot radius and both margins are 14 px
		// and the dot spacing is 10 px.
		dotRadius = (int) (7 * density);
		indicatorRightMargin = (int) (7 * density);
		indicatorBottomMargin = (int) (7 * density);
		dotSpacing = (int) (5 * density);

		textPadding = (int) (20 * density);

		// Metrics are taken at the paint's default text size, so textBaseline does not follow the
		// sizes set later for titles.
		FontMetrics metrics = textPaint.getFontMetrics();
		// Label bar width is a quarter of the padding, for example 40 px padding gives a 10 px bar
		// with 5 px corners.
		labelWidth = textPadding / 4f;
		labelCorner = labelWidth / 2;
		textBaseline = (metrics.descent + -metrics.ascent) / 2;

		labelColor = 0xFFFFD700;
		defaultDrawable = getResources().getDrawable(R.drawable.bg_defualt_640x378);
	}

	/**
	 * COMPLEX_UNIT_SP applies the display's scaled density, so the user's font scale affects
	 * indicator and title sizes.
	 */
	private static float spToPx(float sp, Resources resources) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.getDisplayMetrics());
	}

	/**
	 * Draws one dot per page from the bottom-right corner leftward, numbered count down to 1.
	 * Adding scrollX keeps the dots fixed on screen while the canvas scrolls. With 3 pages the
	 * rightmost dot reads 3 and the leftmost reads 1.
	 */
	private void drawIndicators(Canvas canvas) {
		int scrollX = getScrollX();
		float mScrollXOffset = (float) scrollX / getWidth();
		int startX = scrollX + getWidth() - indicatorRightMargin - dotRadius;
		int startY = getHeight() - indicatorBottomMargin - dotRadius;
		
		overlayPaint.setColor(0x80000000);
		
		textPaint.setTextAlign(Align.CENTER);

		int imageCount = dataSource.getCount();
		for (int i = 0; i < imageCount; i++) {
			int imageNumber = imageCount - i;
			canvas.drawCircle(startX, startY, dotRadius, overlayPaint);
			// Distance in pages between this dot's page and the scroll position; at position 1.0,
			// page 2 gives 0 and page 3 gives 1.
			float offset = Math.abs(imageNumber - mScrollXOffset - 1);
			
			// Past the last page the first page is drawn to its right, so page 1's distance is
			// measured from count. With 3 pages at position 2.3, page 1 gets 0.7 and page 3 gets
			// 0.3.
			if(mScrollXOffset + 1 > imageCount && imageNumber == 1) {
				offset = Math.abs(imageCount - mScrollXOffset);
			}

			if (offset < 1) {
				// Within one page of the current position the number fades between highlight and
				// grey and its size runs from 12 sp down to 9 sp. At offset 0.5 it is 10.5 sp and
				// a half mix of both colours.
				int color = blendColors(offset, 0xFFA7A7A7, 0xFFF1C40F);
				float textSize = (1 - offset) * 12 + offset * 9;
				textPaint.setTextSize(spToPx(textSize, getResources()));
				textPaint.setColor(color);

			} else {
				textPaint.setTextSize(spToPx(9, getResources()));
				textPaint.setColor(0xFFA7A7A7);
			}
			
			drawText(canvas, "" + imageNumber, startX, startY, textPaint);
			// Steps left by one diameter plus the spacing.
			startX -= ((dotSpacing + dotRadius + dotRadius));
		}

	}

	// mixes each byte channel: endColor weighted by fraction, startColor by the rest
	private static int blendColors(float fraction, int endColor, int startColor) {
		// Masking each byte after scaling keeps truncated bits from spilling into the lower
		// channel. For a channel 0xA7 (167) at fraction 0.25 with 0xF1 (241), the result is 41 +
		// 180 = 221.
		int mask = 0xff;
		int endPart = 0;
		for (int i = 0; i < 4; i++) {
			endPart += (int) ((mask & endColor) * fraction) & mask;
			mask <<= 8;
		}
		float inverse = 1 - fraction;
		mask = 0xff;
		int startPart = 0;
		for (int i = 0; i < 4; i++) {
			startPart += (int) ((mask & startColor) * inverse) & mask;
			mask <<= 8;
		}
		return endPart + startPart;
	}

	/**
	 * At an exact page boundary only that page is drawn. Otherwise the left page and the one after
	 * it are drawn, each translated to its slot at index times width. The right index may equal
	 * count; its image comes from index modulo count but is still placed after the last slot, so
	 * the first page follows the last. With width 100, 3 pages and scrollX 250, page 2 is drawn at
	 * 200 and page 0 at 300. A zero width makes the modulo throw, which onDraw's catch absorbs.
	 */
	private void drawPages(Canvas canvas) {
		int scrollX = getScrollX();
		int viewWidth = getWidth();

		boolean perfectFit = scrollX % viewWidth == 0;

		if (perfectFit) {
			int currentIndex = scrollX / viewWidth;

			if (ensurePageLoaded(currentIndex)) {
				Drawable placeholderDrawable = pageImages[currentIndex];
				canvas.save();
				if (currentIndex != 0) {
					canvas.translate(viewWidth * currentIndex, 0);
				}
				placeholderDrawable.draw(canvas);
				canvas.restore();
			} else {
				canvas.save();
				if (currentIndex != 0) {
					canvas.translate(currentIndex * viewWidth, 0);
				}
				// Used when ensurePageLoaded reports no image for the index; it is stretched to
				// the whole view.
				defaultDrawable.setBounds(0, 0, getWidth(), getHeight());
				defaultDrawable.draw(canvas);
				canvas.restore();
			}
		} else {
			int leftIndex = scrollX / viewWidth;
			int rightIndex = leftIndex + 1;

			if (ensurePageLoaded(leftIndex)) {
				Drawable leftDrawable = pageImages[leftIndex];
				canvas.save();
				if (leftIndex != 0) {
					canvas.translate(viewWidth * leftIndex, 0);
				}
				leftDrawable.draw(canvas);
				canvas.restore();
			} else {
				canvas.save();
				if (leftIndex != 0) {
					canvas.translate(leftIndex * viewWidth, 0);
				}
				defaultDrawable.setBounds(0, 0, getWidth(), getHeight());
				defaultDrawable.draw(canvas);
				canvas.restore();
			}

			if (ensurePageLoaded(rightIndex % dataSource.getCount())) {
				Drawable rightDrawable = pageImages[rightIndex % dataSource.getCount()];
				canvas.save();
				canvas.translate(viewWidth * rightIndex, 0);
				rightDrawable.draw(canvas);
				canvas.restore();
			} else {
				canvas.save();
				canvas.translate(viewWidth * rightIndex, 0);
				defaultDrawable.setBounds(0, 0, getWidth(), getHeight());
				defaultDrawable.draw(canvas);
				canvas.restore();
			}
		}

	}

	/**
	 * Places the vertical centre of the text at y: baseline = y + (descent - ascent) / 2 -
	 * descent. Metrics come from textPaint, and every caller passes textPaint as paint.
	 */
	private void drawText(Canvas canvas, String text, int x, int y, Paint paint) {
		FontMetrics fontMetrics = textPaint.getFontMetrics();
		float halfLeading = (fontMetrics.descent + -fontMetrics.ascent) / 2;
		float baseline = halfLeading - fontMetrics.descent + y;
		canvas.drawText(text, x, baseline, paint);
	}

	private void drawLabelBackground(RectF rectf, Canvas canvas) {
		// A new Paint is built for each call; the bar is filled with labelColor and rounded by
		// labelCorner.
		Paint mShadowPaint = new Paint();
		mShadowPaint.setAntiAlias(true);
		mShadowPaint.setColor(labelColor);
		mShadowPaint.setStyle(Paint.Style.FILL);
		canvas.drawRoundRect(rectf, labelCorner, labelCorner, mShadowPaint);
	}

	/**
	 * These static accessors give code outside the class the touch flag, scroller and handler.
	 */
	public static boolean isTouching(TopPicView view) {
		return view.touching;
	}

	public static Scroller getScroller(TopPicView view) {
		return view.scroller;
	}

	public static Handler getAutoScrollHandler(TopPicView view) {
		return view.handler;
	}

	/**
	 * Draws a title block for the page at the left edge of the visible area and, during a slide,
	 * also for the next page. A block is as wide as its longest wrapped line plus twice the
	 * padding, has one line height (text size plus half the padding) per line plus the padding,
	 * and sits indicatorBottomMargin above the bottom. With 40 px padding, 38 px text, two lines
	 * and a 300 px longest line, the block is 380 by 156.
	 */
	private void drawTitle(Canvas canvas) {
		if (dataSource.hasTitles()) {
			int scrollX = getScrollX();
			float mScrollXOffset = (float) scrollX / getWidth();

			textPaint.setTextAlign(Align.LEFT);

			int leftImageIndex = (int) mScrollXOffset;
			textPaint.setTextSize(spToPx(19, getResources()));

			if (Yule.getInstance().isNightMode()) {
				textPaint.setColor(0xFFA5A5A5);
			} else {
				textPaint.setColor(0xFFFFFFFF);
			}

			// The index is reduced modulo count because the left page may be the wrapped first
			// page; layouts wrap to two thirds of the view width and are built once per page.
			String leftTitle = dataSource.getTitle(leftImageIndex % dataSource.getCount());
			WrappedTitle mLeftTitleLayout = titleLayouts[leftImageIndex % dataSource.getCount()];
			if (mLeftTitleLayout == null) {
				mLeftTitleLayout = new WrappedTitle(leftTitle, getWidth() * 2 / 3, textPaint);
				titleLayouts[leftImageIndex % dataSource.getCount()] = mLeftTitleLayout;
			}

			List<String> lines = WrappedTitle.getLines(mLeftTitleLayout);
			int maxWidth = mLeftTitleLayout.getMaxLineWidth();

			int blockWidth = maxWidth + textPadding * 2;
			int lineHeight = (int) (textPaint.getTextSize() + textPadding / 2);
			int blockHeight = lineHeight * lines.size() + textPadding;
			int bottom = getHeight() - indicatorBottomMargin;
			int top = bottom - blockHeight;

			overlayPaint.setColor(0x80000000);
			// The position is between two pages, so both titles slide with their pages.
			if (mScrollXOffset != leftImageIndex) {
				int rightImageIndex = leftImageIndex + 1;

				int leftBlockRight = leftImageIndex + 1;
				leftBlockRight = leftBlockRight * getWidth();
				int blockLeft = scrollX;
				// The left block stays at the screen's left edge until its page's right edge comes
				// closer than the block width, then moves with that edge. With width 720, scrollX
				// 500 and a 380 px block, 220 < 380, so blockLeft becomes 340 and the block ends
				// at 720.
				if (leftBlockRight - scrollX < blockWidth) {
					blockLeft = leftBlockRight - blockWidth;
				}
				clipRect.set(blockLeft, top, blockLeft + blockWidth, bottom);
				canvas.drawRect(clipRect, overlayPaint);

				for (int i = 0; i < lines.size(); i++) {
					drawText(canvas, lines.get(i), blockLeft + textPadding, top + textPadding / 2 + i * lineHeight + (lineHeight / 2), textPaint);
				}

				// Vertical accent bar centred half a padding inside the block's left edge,
				// spanning the text lines and inset by textBaseline at both ends.
				RectF rectf = new RectF(blockLeft + textPadding / 2 - labelWidth / 2, top + textPadding / 2 + textBaseline, blockLeft + textPadding / 2 + labelWidth / 2,
						top + lines.size() * lineHeight + textPadding / 2 - textBaseline);

				this.drawLabelBackground(rectf, canvas);

				String rightTitle = dataSource.getTitle(rightImageIndex % dataSource.getCount());
				WrappedTitle mRightTitleLayout = titleLayouts[rightImageIndex % dataSource.getCount()];
				if (mRightTitleLayout == null) {
					mRightTitleLayout = new WrappedTitle(rightTitle, getWidth() * 2 / 3, textPaint);
					titleLayouts[rightImageIndex % dataSource.getCount()] = mRightTitleLayout;
				}
				int rightBlockWidth = mRightTitleLayout.getMaxLineWidth() + textPadding * 2;

				List<String> rightLines = mRightTitleLayout.getLines();
				int rightBlockHeight = rightLines.size() * lineHeight + textPadding;
				int rightBlockTop = bottom - rightBlockHeight;

				// The next page's block starts at that page's own left edge, so it enters the
				// screen with the page.
				clipRect.set(leftBlockRight, rightBlockTop, leftBlockRight + rightBlockWidth, bottom);
				canvas.drawRect(clipRect, overlayPaint);

				for (int i = 0; i < rightLines.size(); i++) {
					drawText(canvas, rightLines.get(i), leftBlockRight + textPadding, rightBlockTop + textPadding / 2 + i * lineHeight + (lineHeight / 2), textPaint);
				}

				int justify = textPadding / 2;
				rectf = new RectF(justify + leftBlockRight - labelWidth / 2, justify + rightBlockTop + textBaseline, justify + leftBlockRight + labelWidth / 2, justify + rightBlockTop
						+ rightLines.size() * lineHeight - textBaseline);

				this.drawLabelBackground(rectf, canvas);
			} else {
				clipRect.set(scrollX, bottom - blockHeight, scrollX + blockWidth, bottom);
				canvas.drawRect(clipRect, overlayPaint);

				for (int i = 0; i < lines.size(); i++) {
					drawText(canvas, lines.get(i), scrollX + textPadding, top + textPadding / 2 + i * lineHeight + (lineHeight / 2), textPaint);
				}

				RectF rectf = new RectF(scrollX + textPadding / 2 - labelWidth / 2, top + textPadding / 2 + textBaseline, scrollX + textPadding / 2 + labelWidth / 2,
						top + lines.size() * lineHeight + textPadding / 2 - textBaseline);

				this.drawLabelBackground(rectf, canvas);
			}

		}
	}

	/**
	 * Takes a pixel offset and folds it back by one cycle only. With width 100 and 3 pages, -30
	 * becomes 270 and 310 becomes 10. A single page is pinned at 0, so it never moves.
	 */
	public void scrollToPage(int scrollX) {
		if (dataSource == null)
			return;
		if (scrollX < 0) {
			scrollX += getWidth() * dataSource.getCount();
		} else if (scrollX >= getWidth() * dataSource.getCount()) {
			scrollX -= (getWidth() * dataSource.getCount());
		}
		if(dataSource.getCount() <= 1) {
			scrollTo(0, 0);
		} else {
			scrollTo(scrollX, 0);
		}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * Assigning the source resets the title and image caches to the new count and returns to the
	 * first page. Auto-scroll is rescheduled only while attached and only for more than one page.
	 * A null or empty source keeps the old arrays; onDraw and onMeasure check the count before
	 * using them.
	 */
	public void setAdapter(ItemSource dataSource) {
		this.dataSource = dataSource;
		if (dataSource != null && dataSource.getCount() != 0) {
			titleLayouts = new WrappedTitle[dataSource.getCount()];

			if (autoScrollTask != null) {
				handler.removeCallbacksAndMessages(null);
				if (dataSource.getCount() > 1) {
					handler.postDelayed(autoScrollTask, 5000);
				}
			}
			scrollToPage(0);

			pageImages = new PlaceholderDrawable[dataSource.getCount()];

			requestLayout();
		} else {
			requestLayout();
		}
	}

	/**
	 * Returns false for an index outside the array. The first call for an index stores a
	 * placeholder showing the default image and queues a load at view size, using getSubtitle as
	 * the URL. When there is no URL the placeholder is still stored, so this call returns false
	 * but later calls return true and draw the placeholder.
	 */
	private boolean ensurePageLoaded(int index) {
		if (index < 0 || index >= pageImages.length) {
			return false;
		}

		if (pageImages[index] == null) {
			int id = R.drawable.bg_defualt_640x378;

			PlaceholderDrawable placeholderDrawable = new PlaceholderDrawable(getResources(), id, id, id);
			placeholderDrawable.setFadeIn(false);
			placeholderDrawable.setTargetSize(getWidth(), getHeight());
			placeholderDrawable.setScaleMode(5);
			pageImages[index] = placeholderDrawable;

			String url = dataSource.getSubtitle(index);
			if (url != null && url.length() != 0) {
				ImageRequest imgInfo = new ImageRequest(url, null);
				Yule.getCacheHelper().queueRequestTask(imgInfo, getWidth(), getHeight(), new TopPicImageCallback(this, placeholderDrawable));
				return true;
			} else {
				return false;
			}
		}
		return true;
	}

	/**
	 * Always claims horizontal scrollability in both directions, which matches the wrap-around
	 * paging.
	 */
	@Override
	public boolean canScrollHorizontally(int direction) {
		return true;
	}

	@Override
	public void computeScroll() {
		// Each animation step goes through scrollToPage, so a snap ending one page past the last
		// lands on the first. The redraw keeps frames coming until the scroller finishes.
		if (scroller.computeScrollOffset()) {
			scrollToPage(scroller.getCurrX());
			postInvalidate();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchStartX = (int) event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchStartX == 0) {
				touchStartX = (int) event.getX();
			}
			// Once the finger has travelled more than 5 px horizontally from the down point, the
			// parent is told not to intercept, so it cannot take over the swipe.
			if (Math.abs((int) event.getX() - touchStartX) > 5) {
				getParent().requestDisallowInterceptTouchEvent(true);
			} else {
				getParent().requestDisallowInterceptTouchEvent(false);
			}
			break;
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Clears messages left on any previous handler so the carousel never runs two auto-scroll
		// chains.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		
		// Created here on the UI thread, so it posts to the main looper; the first auto-advance
		// comes 5000 ms after attach.
		handler = new Handler();
		autoScrollTask = new AutoScrollRunnable(this);
		handler.postDelayed(autoScrollTask, 5000);

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		// Nulling the task stops setAdapter from scheduling auto-scroll while the view is
		// detached.
		autoScrollTask = null;

		Drawable bitmapDrawable;
		if (pageImages != null) {
			for (int i = 0; i < pageImages.length; i++) {
				bitmapDrawable = (Drawable) pageImages[i];
				if (bitmapDrawable != null) {
					// Unscheduling the drawables and clearing their callbacks frees them from this
					// view; the emptied slots make ensurePageLoaded rebuild and reload them on the
					// next draw.
					unscheduleDrawable(bitmapDrawable);
					bitmapDrawable.setCallback(null);
					pageImages[i] = null;
				}
			}
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			if (dataSource == null || dataSource.getCount() == 0) {
				return;
			}
			
			canvas.setDrawFilter(drawFilter);

			drawPages(canvas);

			// In theme mode 1 the pages are dimmed, before the title and dots are drawn so those
			// are not dimmed.
			if (Yule.getInstance().getThemeMode() == 1) {
				canvas.drawColor(0x4C000000);
			}

			drawTitle(canvas);

			drawIndicators(canvas);

		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Without data this call is followed by the branch below, whose call sets the final size.
		if (dataSource == null || dataSource.getCount() == 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}

		// mode 0: height follows width, otherwise width follows height
		if (aspectMode == 0) {
			int width = MeasureSpec.getSize(widthMeasureSpec) - (getPaddingLeft() + getPaddingRight());

			// Height is content width times the ratio plus the top and right padding, and 0
			// without data. With width 720, no padding and ratio 0.59, it is 424.
			super.onMeasure(
					widthMeasureSpec,
					MeasureSpec.makeMeasureSpec((dataSource == null || dataSource.getCount() == 0) ? 0 : (int) (width * aspectRatio + getPaddingTop() + getPaddingRight()),
							MeasureSpec.EXACTLY));
		} else {
			int height = MeasureSpec.getSize(heightMeasureSpec);

			super.onMeasure(MeasureSpec.makeMeasureSpec((int) (height * aspectRatio), MeasureSpec.EXACTLY), heightMeasureSpec);
		}
	}

	private static final int TOUCH_MODE_DRAGGING = 0;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final float x = event.getX();
		boolean handled = false;
		// Returning false without data lets the touch events go to other views.
		if (dataSource == null || dataSource.getCount() == 0) {
			return handled;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touching = true;
			touchMode = TOUCH_MODE_DOWN;
			// Auto-scroll stops while a finger is down; the end of the gesture schedules it again.
			handler.removeCallbacksAndMessages(null);
			downX = x;
			velocityTracker.clear();
			velocityTracker.addMovement(event);
			break;

		case MotionEvent.ACTION_MOVE: {
			velocityTracker.addMovement(event);
			if(touchMode == TOUCH_MODE_DRAGGING){
				// Scroll follows the finger: moving right by 30 px lowers scrollX by 30.
				scrollToPage((int) (getScrollX() + downX - x));
			}else{
				// Until the finger has moved 5 px the gesture still counts as a tap. downX is left
				// unchanged, so the threshold is measured from the down point.
				if(Math.abs(downX - x) < 5){
					return true;
				}else{
					touchMode = TOUCH_MODE_DRAGGING;
					scrollToPage((int) (getScrollX() + downX - x));
				}
			}
			downX = x;
			break;
		}
		case MotionEvent.ACTION_UP:
			
			if(touchMode == TOUCH_MODE_DOWN){
				// A tap reports the page at the left edge of the view; the listener gets null for
				// the parent and view and 0 for the id.
				int index = getScrollX() / getWidth();
				if (itemClickListener != null) {
					itemClickListener.onItemClick(null, null, index, 0);
				}
			}
			// falls through: every other action also ends the touch
		default:
			
			handler.postDelayed(autoScrollTask, 5000);
			touching = false;
			// Velocity is in pixels per second and capped at 5000.
			velocityTracker.computeCurrentVelocity(1000, 5000);
			
			if(touchMode == TOUCH_MODE_DRAGGING){
				int currentScrollX = getScrollX();
				int destIndex = 0;
				// The 0.4 bias means a drag past 10 % of a page in the finger's direction is
				// enough to change page. With width 100 and scrollX 130, a rightward finger gives
				// round(0.9) = 1 and a leftward one gives round(1.7) = 2. At 270 with 3 pages,
				// moving left targets index 3, which computeScroll folds to page 0.
				if (velocityTracker.getXVelocity() > 0) {
					float exactFloat = (float) currentScrollX / getWidth();
					destIndex = Math.round(exactFloat - 0.4f);
				} else {
					float exactFloat = (float) currentScrollX / getWidth();
					destIndex = Math.round(exactFloat + 0.4f);
				}

				scroller.startScroll(getScrollX(), 0, destIndex * getWidth() - getScrollX(), 0);
			}
			
			touchMode = TOUCH_MODE_REST;
			
			break;
		}

		// Requests a redraw after every handled event, and returning true keeps the rest of the
		// gesture coming here.
		postInvalidate();
		return true;
	}
}
