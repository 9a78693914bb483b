/*
 * Draws a list of reply comments inside one View. Each reply gets a floor badge, the author, an
 * optional reply target, wrapped body text and a relative time, and the list ends with either a
 * fold bar or an empty footer drawable. setReplies supplies the list. onMeasure calls
 * computeHeight, which builds and caches each comment's StaticLayout and records item bottoms in
 * itemBottoms; onDraw then walks the same visible items through drawItem using those layouts, so a
 * measure pass must come before drawing. onTouchEvent maps a tap's y to an item and reports it
 * with listenerTag; a tap that no listener handles toggles folding.
 */
package com.zenravio.yule.news;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenravio.yule.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ReplyComment;
import unnamed.OnItemActionListener;
import unnamed.TimeFormatter;
import unnamed.ReplyAttrs;

public class ReplyListView extends View {
	private Drawable firstItemBackground;
	private Drawable itemBackground;
	private Drawable foldBackground;
	private Drawable emptyBackground;

	private Drawable extraIcon;
	private Drawable replyIcon;
	private Drawable foldIcon;
	private String countFormat, collapsedText;
	private Paint contentPaint;
	private TextPaint  bodyPaint;
	private Paint timePaint;
	private Paint foldPaint;
	
	private Paint floorBadgePaint, floorPaint;
	
	private Rect paddingRect;
	private int nameLineHeight;
	private int replyLineHeight;
	private int foldBarHeight;
	private int topSpacing;
	private int bottomSpacing;
	
	private static final int COLLAPSED = 0;
	private static final int UNFOLDED = 1;
	/**
	 * Flipped only by onTouchEvent; setReplies does not reset it, so a new list keeps the previous
	 * fold state.
	 */
	private int foldState = COLLAPSED; 
	
	private OnItemActionListener listener;
	private Object listenerTag;
	
	int iconOffset = 25;
	int badgePadding = 20;
	int contentGap = 20;
	/**
	 * itemBottomPadding and itemPadding are added to every item's height in both computeHeight and
	 * drawItem, so the two sums stay equal only if both places use them.
	 */
	int itemBottomPadding = 20;
	int itemPadding = 15;
	
	/**
	 * The starting coordinates are overwritten by makeBadgeRect before every use.
	 */
	RectF badgeRect = new RectF(10, 200, 70, 230);
	
	/**
	 * Sizes in dp, turned into pixels by toPx when the paints are built.
	 */
	int bodyTextSize = 17;
	int contentTextSize = 15;
	int timeTextSize = 11;
	
	/**底部分割线的Y*/
	private List<Integer> itemBottoms = new ArrayList<Integer>();

	public ReplyListView(Context context) {
		super(context);
		initAttributes(null, 0);
	}

	public ReplyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(attrs, 0);
	}

	public ReplyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(attrs, defStyle);
	}

	/**
	 * Three or more replies show the fold bar; two or fewer are always all visible and get the
	 * empty footer instead.
	 */
	private boolean isFoldable() {
		return itemCount() > 2;
	}
	
	/**初始化属性*/
	private void initAttributes(AttributeSet attrs, int defStyle) {
		// Load attributes
		final TypedArray a = getContext().obtainStyledAttributes(attrs, ReplyAttrs.REPLY_LIST_VIEW, defStyle, 0);
		// Indexes are positions in ReplyAttrs.REPLY_LIST_VIEW; a color that is not set falls back
		// to 0, which is fully transparent.
		int contentColor = a.getColor(0, 0);
		int timeColor = a.getColor(1, 0);
		int bodyColor = a.getColor(2, 0);
		int foldColor = a.getColor(3, 0);
		firstItemBackground = a.getDrawable(5);
		itemBackground = a.getDrawable(6);
		foldBackground = a.getDrawable(7);
		emptyBackground = a.getDrawable(8);

		extraIcon = a.getDrawable(11);
		replyIcon = a.getDrawable(12);
		foldIcon = a.getDrawable(13);
		// With this view as callback, a drawable's invalidateSelf can trigger a redraw of this
		// view.
		if (firstItemBackground != null)
			firstItemBackground.setCallback(this);
		if (itemBackground != null)
			itemBackground.setCallback(this);
		if (foldBackground != null)
			foldBackground.setCallback(this);
		if (emptyBackground != null)
			emptyBackground.setCallback(this);
		if (extraIcon != null)
			extraIcon.setCallback(this);
		if (replyIcon != null)
			replyIcon.setCallback(this);
		if (foldIcon != null)
			foldIcon.setCallback(this);
		countFormat = a.getString(9);
		collapsedText = a.getString(10);
		// All reads from the TypedArray must happen before this call.
		a.recycle();

		// Set up the paints
		contentPaint = new Paint();
		contentPaint.setAntiAlias(true);
		contentPaint.setColor(contentColor);
		contentPaint.setTextSize(toPx(contentTextSize));

		timePaint = new Paint();
		timePaint.setAntiAlias(true);
		timePaint.setTextAlign(Paint.Align.RIGHT);
		timePaint.setColor(timeColor);
		timePaint.setTextSize(toPx(timeTextSize));

		bodyPaint = new TextPaint();
		bodyPaint.setAntiAlias(true);
		bodyPaint.setColor(bodyColor);
		bodyPaint.setTextSize(toPx(bodyTextSize));

		foldPaint = new Paint();
		foldPaint.setAntiAlias(true);
		foldPaint.setTextAlign(Paint.Align.CENTER);
		foldPaint.setColor(foldColor);
		foldPaint.setTextSize(toPx(bodyTextSize));
		
		floorBadgePaint = new Paint();
		floorBadgePaint.setAntiAlias(true);
		floorBadgePaint.setColor(getResources().getColor(R.color.yellow));
		
		floorPaint = new Paint();
		floorPaint.setAntiAlias(true);
		floorPaint.setTextSize(toPx(12));
		floorPaint.setColor(getResources().getColor(android.R.color.white));

		// Ascent is negative above the baseline, so negating it gives the pixel distance from the
		// line top to its baseline.
		nameLineHeight = (int) -contentPaint.getFontMetrics().ascent;
		replyLineHeight = (int) -timePaint.getFontMetrics().ascent;
		topSpacing = (int) toPx(5);
		bottomSpacing = (int) toPx(5);
		foldBarHeight = (int) toPx(30);

		paddingRect = new Rect();

		// Null becomes an empty list, so replies is never null afterward and the view starts GONE
		// until a non-empty list arrives.
		setReplies((List<ReplyComment>) null);
		setFocusable(false);

		// Sample replies only for the layout editor preview.
		if (isInEditMode()) {
			List<ReplyComment> replies = new ArrayList<ReplyComment>();
			ReplyComment cmt = new ReplyComment();
			cmt.nickname = "用户一";
			cmt.replyUsername = "";
			cmt.createTime = 1412908525;
			cmt.content = "评论内容";
			replies.add(cmt);

			cmt = new ReplyComment();
			cmt.nickname = "用户二";
			cmt.replyUsername = "用户一";
			cmt.createTime = 1412908025;
			cmt.content = "评论内容，回复上一条评论，这一条评论比较长。";
			replies.add(cmt);

			cmt = new ReplyComment();
			cmt.nickname = "用户一";
			cmt.replyUsername = "用户二";
			cmt.createTime = 1412907025;
			cmt.content = "回复评论";
			setReplies(replies);
		}
	}

	@Override
	protected boolean verifyDrawable(Drawable who) {
		return who == firstItemBackground || who == itemBackground
				|| who == foldBackground || who == emptyBackground
				|| super.verifyDrawable(who);
	}
	
	private int visibleCount() {
		// Example: 5 replies collapsed gives 2 visible, unfolded gives 5; 1 reply gives 1 either
		// way.
		return foldState == COLLAPSED ? Math.min(itemCount(), 2) : itemCount();
	}

	public void setReplies(List<ReplyComment> replies) {
		if (replies == null)
			replies = new ArrayList<ReplyComment>();

		// Passing the same list instance again does nothing, so edits made inside that list do not
		// trigger a new layout by themselves.
		if (replies != this.replies) {
			this.replies = replies;
			if (replies.size() > 0) {
				requestLayout();
				setVisibility(View.VISIBLE);
			} else {
				setVisibility(View.GONE);
			}
		}
	}

	/**设置回复列表并设置回调参数*/
	public void setReplies(List<ReplyComment> replies, Object tag) {
		// The tag is passed back unchanged in every onItemAction call.
		setReplies(replies);
		listenerTag = tag;
	}

	public void setListener(OnItemActionListener listener) {
		this.listener = listener;
	}

	private List<ReplyComment> replies;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int y = getPaddingTop();
		// Floors count down from the reply count: with 5 replies the first row is labeled 5楼 and
		// the second 4楼.
		int floor = replies.size();
		// Each drawItem returns the y where the next item starts; the final y is where the footer
		// is drawn.
		for (int i = 0; i < visibleCount(); i++, floor--) 
			y = drawItem(canvas, i, y, floor);

		if (isFoldable())
			drawFoldBar(canvas, y);
		else
			drawEmpty(canvas, y);
	}

	private float toPx(int dp) {
		// Example: 5 dp at density 2.0 is 10.0 px.
		return dp * getResources().getDisplayMetrics().density;
	}

	/**绘制评论*/
	private int drawItem(Canvas canvas, int i, int y, int floor) {
		// Relies on cmt.layout having been built by computeHeight during measure.
		ReplyComment cmt = replies.get(i);
		// Same per-item sum as computeHeight, which keeps itemBottoms aligned with what is drawn.
		int h = nameLineHeight + topSpacing + bottomSpacing
			  + cmt.layout.getHeight() + replyLineHeight + itemBottomPadding
			  + itemPadding;
		Drawable background = i == 0 ? firstItemBackground : itemBackground;
		// getPadding writes into the shared paddingRect, which the rest of this method reads for
		// this item's insets.
		background.getPadding(paddingRect);
		background.setBounds(getPaddingLeft(), y, getWidth() - getPaddingRight(), y + h + paddingRect.top + paddingRect.bottom);
		background.draw(canvas);
		y += paddingRect.top;
		int y2 = y + nameLineHeight;
		float x = getPaddingLeft() + paddingRect.left;
		
		String author = cmt.nickname, floorString = floor + "楼";
		
		//楼层标记
		float stroking = x + badgePadding + floorPaint.measureText(floorString);
		float badgeHeight = nameLineHeight + 10;
		canvas.drawRoundRect(makeBadgeRect(x, y, x + stroking, y + badgeHeight), 10, 10, floorBadgePaint);
		floorPaint.setTextAlign(Paint.Align.CENTER);
		Paint.FontMetrics fontMetrics = floorPaint.getFontMetrics();
		// Half the badge height plus half the glyph height minus the descent puts the text
		// baseline so the glyphs sit vertically centered in the badge.
		canvas.drawText(floorString, stroking / 2 + x, badgeHeight / 2 + y + (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent, floorPaint);
		
		// The name starts after the badge text width with badgePadding on both sides, then
		// contentGap; the body text aligns with this x.
		x = x + badgePadding + floorPaint.measureText(floorString) + badgePadding;
		
		//绘制作者名字
		x += contentGap;
		// 内容与作者名字左对齐
		float contentX = x;
		canvas.drawText(author, x, y2 + 2, contentPaint);
		
		//绘制时间
		canvas.drawText(TimeFormatter.formatTimeAgo(cmt.createTime * 1000L), (getWidth() - getPaddingRight() - paddingRect.right), y2 + bottomSpacing  + cmt.layout.getHeight() + itemBottomPadding + topSpacing + itemPadding, timePaint);
		
		String replyTo = cmt.replyUsername;
		// 如果作者的名字和回复的对象一样，就不显示回复了
		if (replyTo != null && 
				(replyTo.length() > 0 && !replyTo.trim().equals(author.trim())) ) {
			x += contentPaint.measureText(author);
			int tmp = contentPaint.getColor();
			
			contentPaint.setColor(bodyPaint.getColor());
			// replyIcon must be a BitmapDrawable; it is drawn 10 px after the author name, and x
			// then advances by the width of " 回复 " to leave room for it.
			canvas.drawBitmap(((BitmapDrawable) replyIcon).getBitmap(), x + 10, y, null);
			contentPaint.setColor(tmp);
			x += contentPaint.measureText(" 回复 ");
			//绘制回复对象名字
			//绘制回复时需要区分偶尔可能回复的是超长名字
			float maxDrawWidth = getWidth() - getPaddingRight() - paddingRect.right - x;
			// Example: with 100 px left before the right edge, 20 dp is reserved and breakText
			// keeps as many characters as fit in the rest before "..." is added.
			if (contentPaint.measureText(replyTo) + x > (getWidth() - getPaddingRight() - paddingRect.right)) {
				float extraIconWidth = toPx(20);
				maxDrawWidth = maxDrawWidth - extraIconWidth;
				// 找到最合适的位置
				int index = contentPaint.breakText(replyTo, true, maxDrawWidth, null);
				replyTo = replyTo.substring(0, index);
				// 截取名字之后再加上省略号
				replyTo += "...";
			}
			canvas.drawText(replyTo, x, y + nameLineHeight, contentPaint);
		}

		//绘制内容
		int saveCount = canvas.save();
		y2 += bottomSpacing;
		canvas.translate(contentX, y2 += topSpacing); // position the text
		cmt.layout.draw(canvas);
		canvas.restoreToCount(saveCount);

		// The returned y equals the bottom of this item's background: the starting y plus h plus
		// the top and bottom padding.
		return y2 + cmt.layout.getHeight() + paddingRect.bottom + (replyLineHeight + itemBottomPadding + itemPadding);
	}
	
	/**
	 * Reuses the single badgeRect field, so drawing each item allocates no new rect.
	 */
	private RectF makeBadgeRect(float left, float top, float right, float bottom) {
		badgeRect.bottom = bottom;
		badgeRect.top = top;
		badgeRect.right = right;
		badgeRect.left = left;
		return badgeRect;
	}

	private void drawEmpty(Canvas canvas, int y) {
		// Uses the drawable's intrinsic height, the same value computeHeight adds for the empty
		// footer.
		emptyBackground.setBounds(getPaddingLeft(), y, getWidth()
				- getPaddingRight(), y + emptyBackground.getIntrinsicHeight());
		emptyBackground.draw(canvas);
	}
	
	/**绘制底部的展开、收起按钮*/
	private void drawFoldBar(Canvas canvas, int y) {
		Drawable background = foldBackground;
		background.getPadding(paddingRect);
		background.setBounds(getPaddingLeft(), y, getWidth()
				- getPaddingRight(), y + foldBarHeight + paddingRect.top
				+ paddingRect.bottom);
		background.draw(canvas);
		// Negating the average of ascent and descent gives the baseline shift that centers text
		// vertically on a given y.
		float textOffset = -(foldPaint.descent() + foldPaint.ascent()) / (float) 2;
		// Measured on the unformatted countFormat string; it only positions the icon.
		float textWidth = foldPaint.measureText(countFormat);
		if (foldState == COLLAPSED) {
			// Hidden count is itemCount minus visibleCount, e.g. 5 replies collapsed shows 3.
			canvas.drawText(String.format(countFormat, itemCount()
					- visibleCount()), getWidth() / 2, y + paddingRect.top
					+ (foldBarHeight / 2 + textOffset), foldPaint);
			// foldIcon must be a BitmapDrawable; it sits right of center, offset by half the text
			// width minus iconOffset, and is centered vertically in the bar including its padding.
			canvas.drawBitmap(((BitmapDrawable) foldIcon).getBitmap(),
					getWidth() / 2 + (textWidth / 2 - iconOffset),
					y
							+ (paddingRect.top + paddingRect.bottom + foldBarHeight)
							/ 2
							- ((BitmapDrawable) foldIcon).getBitmap()
									.getHeight() / 2, null);
		} else {
			// When unfolded, collapsedText is drawn instead and no icon is shown.
			canvas.drawText(collapsedText, getWidth() / 2, y + paddingRect.top
					+ (foldBarHeight / 2 + textOffset), foldPaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The spec width becomes the width the text layouts wrap to, even when the mode is
		// UNSPECIFIED.
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = computeHeight(w);
		setMeasuredDimension(resolveSize(w, widthMeasureSpec),
				resolveSize(h, heightMeasureSpec));
	}

	private int itemCount() {
		return replies == null ? 0 : replies.size();
	}

	/**计算自身高度，更新itemBottoms列表*/
	private int computeHeight(int specHeight) {
		// Cleared so itemBottoms holds only the visible items of this pass.
		itemBottoms.clear();
		int contentHeight = 0;
		// The view background's minimum height acts as a floor for the result.
		if (getBackground() != null)
			contentHeight = getBackground().getMinimumHeight();
		int itemHeight = getPaddingTop();
		for (int i = 0; i < visibleCount(); i++) {
			Drawable background = i == 0 ? firstItemBackground : itemBackground;
			background.getPadding(paddingRect);
			itemHeight += nameLineHeight + topSpacing + bottomSpacing
					+ itemBottomPadding;
			itemHeight += paddingRect.top + paddingRect.bottom + replyLineHeight + itemPadding;

			ReplyComment cmt = replies.get(i);
			// 限定填充文字的最大宽度，和padding等因素相关
			if (cmt.layout == null) {
				// Wrap width is the measured width minus 50 dp and the item background's
				// horizontal padding; once built, the layout stays cached on the comment and is
				// not rebuilt when the width changes.
				cmt.layout = new StaticLayout(
							cmt.content,
							bodyPaint, 
							specHeight - (int) toPx(50)
									- paddingRect.left - paddingRect.right, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
			}
			itemHeight += cmt.layout.getHeight();
			// Cumulative bottom measured from the view top, including top padding; onTouchEvent
			// compares tap y against these values.
			itemBottoms.add(itemHeight);
		}

		if (isFoldable()) {
			foldBackground.getPadding(paddingRect);
			itemHeight += foldBarHeight + (paddingRect.top + paddingRect.bottom);
		} else {
			itemHeight += emptyBackground.getIntrinsicHeight();
		}
		// Example: items plus footer total 300 px and the background needs 400 px, so 400 is
		// returned.
		return Math.max(itemHeight, contentHeight);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_UP:
			boolean handled = false;
			if (listener != null) {
				int i;
				// Finds the first item whose bottom is at or below the tap, so a tap on item 1's
				// area gives i = 1.
				for (i = 0; i < itemBottoms.size(); ++i) {
					if (itemBottoms.get(i) >= event.getY())
						break;
				}
				// 点击落在某条评论的区域内，[0..n)范围
				if (i < itemBottoms.size()) {
					listener.onItemAction(i, listenerTag);
					handled = true;
				}
			}

			// Taps below the last item, such as on the fold bar, toggle folding; with no listener
			// set, any tap toggles.
			if (!handled && isFoldable()) {
				if (foldState == COLLAPSED) {
					foldState = UNFOLDED;
				} else {
					foldState = COLLAPSED;
				}
				// Cleared so old bottoms are not used until the next measure fills them again.
				itemBottoms.clear();
				requestLayout();
			}
		}
		// Returning true for every event, including ACTION_DOWN, keeps the following ACTION_UP
		// coming to this view.
		return true;
	}
}
