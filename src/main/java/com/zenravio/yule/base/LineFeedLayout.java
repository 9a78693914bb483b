/*
 * Places children left to right and starts a new row when the next child would pass the available
 * width, like wrapping text. onMeasure measures each visible child, tracks the widest row and the
 * total of the row heights, and reports a size from those. onLayout repeats the same row-breaking
 * arithmetic with the measured sizes to place each child. Both passes include margins, which are
 * available because the layout-params overrides give children MarginLayoutParams. Each row is as
 * tall as its tallest child including margins.
 */
package com.zenravio.yule.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自适应ViewGroup  
 */
public class LineFeedLayout extends ViewGroup {

	public LineFeedLayout(Context context) {
		
		super(context);
	}
	
	public LineFeedLayout(Context context, AttributeSet attrs) {
		
		super(context, attrs);
	}

	@SuppressLint("NewApi") 
	public LineFeedLayout(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
	}

	/**
	 * Thin wrapper over MeasureSpec.makeMeasureSpec, used when building child specs.
	 */
	private int makeSpec(int size, int flag) {
		return MeasureSpec.makeMeasureSpec(size, flag);
	}
	
	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		// Only MarginLayoutParams are accepted, so other params are converted by
		// generateLayoutParams before a child is added.
		return p instanceof MarginLayoutParams;
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		int currentLeftToRight = this.getPaddingLeft();
		int currentTopToBottom = this.getPaddingTop();
		// childHeight holds the height of the current row so far, and currentLeftToRight is the x
		// where the next child's margin box starts.
		int childHeight = 0;

		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child == null || child.getVisibility() == View.GONE)
				continue;

			int childWidthWithMargins = 0;
			int childHeightWithMargins = 0;
			int leftMargin = 0;
			int topMargin = 0;

			// 子View的宽高
			
			int ww = child.getMeasuredWidth();
			int hh = child.getMeasuredHeight();
						
			LayoutParams lp = child.getLayoutParams();
			if (lp != null && lp instanceof MarginLayoutParams) {
				MarginLayoutParams margin = (MarginLayoutParams) lp;
				childWidthWithMargins = ww + margin.leftMargin
						+ margin.rightMargin;
				childHeightWithMargins = hh + margin.topMargin
						+ margin.bottomMargin;
				leftMargin = margin.leftMargin;
				topMargin = margin.topMargin;
			} else {
				childWidthWithMargins = ww;
				childHeightWithMargins = hh;
			}

			int childLeftPos;
			int childTopPos;
			// 左至右排列
			if (currentLeftToRight > this.getPaddingLeft() && currentLeftToRight + childWidthWithMargins > width) { // 若超出了寬度則換行
				// A child wraps only when it is not the first in its row, so a child wider than
				// the whole width still sits alone on its own row. For example, with width 300,
				// left padding 10 and three children 120 wide, the first two start at 10 and 130.
				// The third would end at 370, so it starts a new row and the cursor becomes 130.
				currentLeftToRight = childWidthWithMargins + this.getPaddingLeft();
				currentTopToBottom = currentTopToBottom + childHeight;
				
				childLeftPos = leftMargin + this.getPaddingLeft();
				childTopPos = topMargin + currentTopToBottom;

				childHeight = childHeightWithMargins;

				//超出高度則停止繪制
				if (currentTopToBottom > height) {
					// Children after the first row that starts below the bottom are not laid out
					// in this pass and keep whatever position they had before.
					return;
				}

			} else {

				childLeftPos = leftMargin + currentLeftToRight;
				childTopPos = topMargin + currentTopToBottom;

				currentLeftToRight += childWidthWithMargins;

				// 最大高度
				childHeight = Math.max(childHeight, childHeightWithMargins);

			}
			
			// The child is placed at its measured size, offset by its left and top margins; right
			// and bottom margins only push later children along.
			child.layout(childLeftPos, childTopPos, childLeftPos + ww, childTopPos + hh);

		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		// super.onMeasure sets a provisional size, which setMeasuredDimension at the end replaces.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// 可用宽度
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// 宽度维度
		int WidthMode = MeasureSpec.getMode(widthMeasureSpec);
		// 可用高度
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// 高度维度
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		int childHeight = 0;

		int maxWidth = 0;
		int maxHeight = 0;

		// With no width limit the width becomes Integer.MAX_VALUE, so nothing ever wraps and all
		// children share one row.
		if (WidthMode == MeasureSpec.UNSPECIFIED) {
			width = Integer.MAX_VALUE;
		}

		int currentLeftToRight = this.getPaddingLeft();
		int currentTopToBottom = this.getPaddingTop();

		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child == null || child.getVisibility() == View.GONE)
				continue;
			// 此Child的参数
			LayoutParams p = child.getLayoutParams();
			// 此Child的宽高
			int childWidth = p.width;
			int childHeigth = p.height;

			int childWidthSpec = 0;
			int childHeightSpec = 0;

			// 当其宽度的维度不明确时，设置为0和未明确维度
			if (WidthMode == MeasureSpec.UNSPECIFIED) {
				childWidthSpec = MeasureSpec.makeMeasureSpec(0,
						MeasureSpec.UNSPECIFIED);
			}

			// 当其宽度的维度有值时，设置为此值并设置为精准维度，当其宽度无值且占满父容器时，保持宽度并设置为精准维度
			if (p.width >= 0) {
				// A fixed width is passed exactly, MATCH_PARENT gets the full available width
				// exactly, and WRAP_CONTENT may use up to the available width.
				childWidthSpec = makeSpec(p.width, MeasureSpec.EXACTLY);
			} else if (p.width == LayoutParams.MATCH_PARENT) {
				childWidthSpec = makeSpec(width, MeasureSpec.EXACTLY);
			} else {
				// 包裹内容时以可用宽度为上限
				childWidthSpec = makeSpec(width, MeasureSpec.AT_MOST);
			}

			if (heightMode == MeasureSpec.UNSPECIFIED) {
				childHeightSpec = MeasureSpec.makeMeasureSpec(0,
						MeasureSpec.UNSPECIFIED);
			}

			// A fixed height is used even under an unspecified parent; otherwise an unspecified
			// parent leaves the child's height unbounded.
			if (p.height >= 0) {
				childHeightSpec = makeSpec(p.height, MeasureSpec.EXACTLY);
			} else if (heightMode == MeasureSpec.UNSPECIFIED) {
				// Keeps the unspecified spec set above.
			} else if (p.height == LayoutParams.MATCH_PARENT) {
				childHeightSpec = makeSpec(height, MeasureSpec.EXACTLY);
			} else {
				childHeightSpec = makeSpec(height, MeasureSpec.AT_MOST);
			}

			child.measure(childWidthSpec, childHeightSpec);
			
			int childWidthWithMargins = child.getMeasuredWidth();
			int childHeightWithMargins = child.getMeasuredHeight();

			if (p instanceof MarginLayoutParams) {
				MarginLayoutParams margin = (MarginLayoutParams) p;
				childWidthWithMargins = childWidthWithMargins + margin.leftMargin
						+ margin.rightMargin;
				childHeightWithMargins = childHeightWithMargins + margin.topMargin
						+ margin.bottomMargin;
			}
		
			// 左至右排列
			if (currentLeftToRight > this.getPaddingLeft() && currentLeftToRight + childWidthWithMargins > width) {

				// 记录换上一行时之前的最大宽度
				maxWidth = Math.max(maxWidth, currentLeftToRight);
				// This is the same row break as in onLayout: the finished row's width is recorded
				// before the cursor restarts with this child.
				currentLeftToRight = childWidthWithMargins + this.getPaddingLeft();
				// 要再加上此Child的换行高
				currentTopToBottom = currentTopToBottom + childHeight;
				childHeight = childHeightWithMargins;

			} else {

				currentLeftToRight = currentLeftToRight + childWidthWithMargins;				
				maxWidth = Math.max(maxWidth, currentLeftToRight);			
				childHeight = Math.max(childHeight, childHeightWithMargins);
			}

		}
		// maxWidth already includes the left padding because the cursor starts there, so only the
		// right padding is added.
		maxWidth = maxWidth + this.getPaddingRight();
		// 要再加上最后一行的行高
		maxHeight = currentTopToBottom + childHeight + this.getPaddingBottom();
		// EXACTLY uses the given size. Otherwise the content size is used, capped by the spec
		// size when the spec gives a limit. Example: content 300 under an AT_MOST 250 spec gives 250.
		setMeasuredDimension(
				WidthMode == MeasureSpec.EXACTLY ? width
						: Math.min(maxWidth, width), heightMode == MeasureSpec.EXACTLY
						? height
						: heightMode == MeasureSpec.UNSPECIFIED ? maxHeight
						: Math.min(maxHeight, height));
	}
	
}
