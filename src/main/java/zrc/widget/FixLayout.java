/*
 * Stacks the visible children vertically, each at the left padding plus its left margin, with top
 * and bottom margins separating them. Missing params default to match-parent in both directions,
 * and params of another type are converted the first time they are used, so children end up
 * holding MarginLayoutParams. onMeasure runs two passes. The first pass measures widths only as
 * exact or unspecified, to find the widest child; the second remeasures every child against that
 * width. In both passes each child's height spec shrinks by the height already used above it.
 */
package zrc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FixLayout extends ViewGroup {
    
    /**
     * parentSize is ignored: a fixed child size becomes an exact spec, while match-parent,
     * wrap-content or any other negative size becomes unspecified, so the child reports its
     * natural width.
     */
    private int measureSpecFor(int parentSize, int childSize) {
        int ms;
        if (childSize >= 0)
            ms = MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY);
        else
            ms = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        return ms;
    }
    
    /**
     * A fixed size is exact; match-parent is exact to the available size; wrap-content is at-most
     * the available size; any other negative value is unspecified with size 0.
     */
    private int childMeasureSpec(int parentSize, int size) {
        int spec;
        if (size >= 0) {
            parentSize = size;
            spec = MeasureSpec.EXACTLY;
        }
        else if (size == LayoutParams.MATCH_PARENT)
            spec = MeasureSpec.EXACTLY;
        else if (size == LayoutParams.WRAP_CONTENT) {
            spec = MeasureSpec.AT_MOST;
        }
        else {
            parentSize = 0;
            spec = MeasureSpec.UNSPECIFIED;
        }
        return MeasureSpec.makeMeasureSpec(parentSize, spec);
    }

    public FixLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    protected MarginLayoutParams createDefaultParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public MarginLayoutParams createParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    protected MarginLayoutParams convertParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override protected LayoutParams generateDefaultLayoutParams() {
        return createDefaultParams();
    }

    @Override public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return createParams(attrs);
    }

    @Override protected LayoutParams generateLayoutParams(LayoutParams p) {
        return convertParams(p);
    }
    
    /**
     * Replaces the child's params in place when needed, so measure and layout can read margins
     * without a failed cast.
     */
    private MarginLayoutParams getMarginParams(View child) {
        LayoutParams p = child.getLayoutParams();
        MarginLayoutParams mp;
        if (p == null) {
            mp = createDefaultParams();
            child.setLayoutParams(mp);
        }
        else if (!checkLayoutParams(p)) {
            mp = convertParams(p);
            child.setLayoutParams(mp);
        }
        else
            mp = (MarginLayoutParams) p;
        return mp;
    }
    
    @Override protected void onLayout(
            boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) continue;
            MarginLayoutParams mp = getMarginParams(child);
            int childLeft = left + mp.leftMargin;
            // The top margin is added before the child is placed and the bottom margin after it,
            // so margins of adjacent children add up rather than overlap.
            top += mp.topMargin;
            int right = childLeft + child.getMeasuredWidth();
            int bottom = top + child.getMeasuredHeight();
            child.layout(childLeft, top, right, bottom);
            top = bottom + mp.bottomMargin;
        }
    }

    @Override protected void onMeasure(int wms, int hms) {
        int ww = MeasureSpec.getSize(wms);
        int hh = MeasureSpec.getSize(hms);
        int wp = getPaddingLeft() + getPaddingRight();
        int hp = getPaddingTop() + getPaddingBottom();
        ww -= wp;
        hh -= hp;
        if (MeasureSpec.getMode(hms) == MeasureSpec.UNSPECIFIED)
            hh = ww;
        // The available height for children is seeded with the inner height from the height spec,
        // or with the inner width when the height is unspecified.
        int rw = ww, rh = hh;
        int wd = 0, hd = 0; // used dimensions
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) continue;
            MarginLayoutParams mp = getMarginParams(child);
            int w = mp.width;
            int h = mp.height;
            int pw = mp.leftMargin + mp.rightMargin;
            int ph = mp.topMargin + mp.bottomMargin;
            child.measure(
                measureSpecFor(rw - pw, w),
                childMeasureSpec(rh - ph - hd, h));
            wd = Math.max(wd, pw + child.getMeasuredWidth());
            hd += ph + child.getMeasuredHeight();
        }
        // The width for the second pass is at least the inner width: with an inner width of 300
        // and a widest child of 250, children are remeasured against 300, while a 400-wide child
        // widens it to 400.
        if (wd <= ww)
            wd = ww;
        // The height budget is reset to the inner height, so the second pass subtracts used height
        // from the top again.
        rw = wd; rh = hh;
        wd = 0;
        hd = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) continue;
            MarginLayoutParams mp = getMarginParams(child);
            int w = mp.width;
            int h = mp.height;
            int pw = mp.leftMargin + mp.rightMargin;
            int ph = mp.topMargin + mp.bottomMargin;
            child.measure(
                childMeasureSpec(rw - pw, w),
                childMeasureSpec(rh - ph - hd, h));
            wd = Math.max(wd, pw + child.getMeasuredWidth());
            hd += ph + child.getMeasuredHeight();
        }
        // Only the height is resolved against its spec; the width stays the widest child plus
        // padding, whatever the width spec's mode.
        wd += wp;
        hd = resolveSize(hd + hp, hms);
        setMeasuredDimension(wd, hd);
    }

}
