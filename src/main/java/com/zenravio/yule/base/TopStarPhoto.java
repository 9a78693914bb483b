/*
 * Draws a photo cropped to fill a box of width times aspectRatio, a translucent caption strip
 * along the box bottom, and an optional avatar in a frame overlapping the strip's top edge at the
 * right. setContent stores the bitmaps and caption and requests layout. onMeasure then sizes the
 * box and avatar, scales the photo dimensions so they cover the box, and truncates the caption,
 * and onDraw uses those results. Without a photo the view measures to zero height.
 */
package com.zenravio.yule.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.zenravio.yule.R;

import unnamed.Styleables;
import unnamed.ThemeAttrs;

public class TopStarPhoto extends View {
	private Paint captionBackgroundPaint, captionPaint, avatarPaint;
	private Drawable avatarFrame;
	private Bitmap photo, avatar;
	private int captionHeight;
	private String caption;
	private PaintFlagsDrawFilter drawFilter;
	private int avatarMargin;
	private int captionBaseline;
	private int avatarSize;
	private Rect drawRect;
	private float density;
	private float aspectRatio;
	private int viewWidth;
	private int bitmapWidth;
	private int bitmapHeight;
	private int viewHeight;
	private int avatarOffsetY;

	public TopStarPhoto(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TopStarPhoto(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray attributes = context.obtainStyledAttributes(attrs, Styleables.viewAttrs);
		// Only the ratio at attribute index 1 (default 1) is read here.
		aspectRatio = attributes.getFloat(1, 1f);
		attributes.recycle();

		drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG);
		density = getResources().getDisplayMetrics().density;

		captionPaint = new Paint();
		captionPaint.setAntiAlias(true);
		captionPaint.setColor(0xFFFFFFFF);
		captionPaint.setTextSize(18 * density);

		captionBackgroundPaint = new Paint();
		captionBackgroundPaint.setColor(0x66000000);

		avatarPaint = new Paint();
		avatarPaint.setAntiAlias(true);
		avatarPaint.setColor(0xFFFFFFFF);

		// Strip height is the font's top-to-bottom extent plus 8 dp of padding.
		captionHeight = (int) (captionPaint.getFontMetrics().bottom - captionPaint.getFontMetrics().top + density * 8);
		// Offset from the strip's vertical centre to the text baseline, used to centre the caption
		// vertically.
		captionBaseline = (int) (-(captionPaint.getFontMetrics().top + captionPaint.getFontMetrics().bottom) / 2);

		// Distance kept between the frame's left edge and the box's right edge, added to the
		// avatar's width.
		avatarMargin = (int) (40 * density);

		drawRect = new Rect();
		avatarFrame = getResources().getDrawable(R.drawable.trip_star_photo_frame);
	}

	public void setContent(Bitmap photo, Bitmap avatar, String caption) {
		this.photo = photo;
		this.avatar = avatar;
		this.caption = caption;
		
		if(photo != null) {
			// Raw bitmap size; onMeasure overwrites these fields with the scaled size.
			bitmapWidth = photo.getWidth();
			bitmapHeight = photo.getHeight();
		}

		requestLayout();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		// The background colour is looked up from the theme on every draw.
		int themeColor = ThemeAttrs.resolveAttrData(getContext(), R.attr.base_bg);
		canvas.drawColor(themeColor);
		canvas.setDrawFilter(drawFilter);

		if (photo != null) {

			canvas.save();

			drawRect.set(0, 0, viewWidth, viewHeight);
			drawRect.offset(getPaddingLeft(), getPaddingTop());
			// Clipping to the box crops whichever side of the scaled photo overflows it.
			canvas.clipRect(drawRect);

			drawRect.set(0, 0, bitmapWidth, bitmapHeight);
			// Centres the scaled photo in the box, so any overflow is cut equally from both ends.
			drawRect.offset((viewWidth - bitmapWidth) / 2 + getPaddingLeft(), (viewHeight - bitmapHeight) / 2 + getPaddingTop());
			canvas.drawBitmap(photo, null, drawRect, null);

			canvas.restore();
		}

		canvas.drawRect(getPaddingLeft(), viewHeight - captionHeight + getPaddingTop(), getWidth() - getPaddingRight(), viewHeight + getPaddingTop(), captionBackgroundPaint);

		if (caption != null) {
			int captionCenterY = viewHeight - captionHeight / 2 + getPaddingTop();
			canvas.drawText(caption, 10 * density, captionCenterY + captionBaseline, captionPaint);
		}

		if (avatar != null) {
			drawRect.set(0, 0, avatarSize, avatarSize);
			// The avatar sits 4 dp inside a frame that is 8 dp larger, so the frame surrounds it
			// evenly.
			drawRect.offset((int) (viewWidth - avatarMargin - avatarSize + density * 4), viewHeight - avatarSize / 2 - captionHeight + avatarOffsetY);
			canvas.drawBitmap(avatar, null, drawRect, null);

			drawRect.set(0, 0, (int) (avatarSize + density * 8), (int) (avatarSize + density * 8));

			drawRect.offset(viewWidth - avatarMargin - avatarSize, (int) (viewHeight - avatarSize / 2 - captionHeight - density * 4 + avatarOffsetY));
			avatarFrame.setBounds(drawRect);
			avatarFrame.draw(canvas);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		width -= (getPaddingLeft() + getPaddingRight());
		viewWidth = width;

		viewHeight = (int) (viewWidth * aspectRatio + getPaddingTop() + getPaddingRight());

		if (avatar != null) {
			// Avatar is 30 % of the box width; for 720 px at density 2 it is 216 px with an offset
			// of -14 + 4 = -10 px.
			avatarSize = viewWidth * 3 / 10;
			avatarOffsetY = (int) (-avatarSize / 15 + 2 * density);
		} else {
			avatarSize = 0;
		}
		// Extends the view below the box so the lower half of the avatar fits, and never shrinks
		// it below the box.
		int measuredHeight = (int) (viewHeight + avatarSize / 2 - captionHeight + avatarOffsetY + 10 * density);
		if (measuredHeight < viewHeight) {
			measuredHeight = viewHeight;
		}

		if (photo != null) {
			// Scales the photo so it covers the box. With ratio 0.5 and a 400x400 photo, 200 <
			// 400, so width is fitted and the photo becomes 720x720, then cropped vertically. The
			// size checks avoid dividing by zero.
			if (bitmapWidth * aspectRatio < bitmapHeight) {
				if (bitmapWidth > 0) {
					bitmapHeight = bitmapHeight * viewWidth / bitmapWidth;
					bitmapWidth = viewWidth;
				}
			} else {
				if (bitmapHeight > 0) {
					bitmapWidth = bitmapWidth * viewHeight / bitmapHeight;
					bitmapHeight = viewHeight;
				}
			}
		} else {
			measuredHeight = 0;
		}

		// A caption wider than half the box is cut to the characters that fit, minus one, followed
		// by "..."; the shortened text replaces the field.
		if (caption != null && captionPaint.measureText(caption) > viewWidth / 2) {
			int photoIndex = captionPaint.breakText(caption, true, viewWidth / 2, null);
			caption = caption.substring(0, Math.max(photoIndex - 1, 0)) + "...";
		}

		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
	}
}
