/*
 * Text block with a toggle that shows either a limited number of lines or the whole text,
 * animating the height change. setText marks the view for measuring; onMeasure then lays the text
 * out unlimited to learn its full height and, if it has more than collapsedLines lines, shows the
 * toggle and, while expanded is true, cuts the text and records that height. A click flips
 * expanded, stores it per position in the SparseBooleanArray given to bind so reused list rows
 * keep their state, and starts an ExpandAnimation between the heights.
 */
package com.zenravio.yule.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravio.yule.R;

import unnamed.ExpandAnimation;
import unnamed.ExpandAnimationListener;
import unnamed.ExpandHeightRunnable;
import unnamed.ExpandableStyleable;

public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    public TextView expandableText;
    protected TextView expandCollapse;
    private boolean needsMeasure;
    private int expandedHeight;
    private int collapsedHeight;
    private int collapsedLines;
    /**
     * When true the text is cut to collapsedLines and the toggle shows expandDrawable and
     * expandText; when false the full text shows with collapseDrawable and collapseText.
     */
    private boolean expanded = true;
    private int animDuration;
    private int animatedHeight;
    private SparseBooleanArray expandStates;
    private int position;
    private Drawable expandDrawable;
    private Drawable collapseDrawable;
    private String expandText;
    private String collapseText;
    private float fadeRatio;

    public ExpandableTextView(Context context) {
        super(context);
    }
    
    public ExpandableTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initAttributes(attributeSet);
    }

    /**
     * getLineTop of the line count is the bottom of the last line, and the compound paddings add
     * the space above and below; needs a TextView that already has a Layout.
     */
    private static int measureTextHeight(TextView expandableText) {
        final Layout localLayout = expandableText.getLayout();
        return localLayout.getLineTop(expandableText.getLineCount()) + expandableText.getCompoundPaddingTop() + expandableText.getCompoundPaddingBottom();
    }

    public static int setAnimatedHeight(ExpandableTextView expandableTextView, int newAnimatedHeight) {
        expandableTextView.animatedHeight = newAnimatedHeight;
        return newAnimatedHeight;
    }

    private static boolean isHoneycomb() {
        return Build.VERSION.SDK_INT >= 11;
    }

    /**
     * Missing attributes fall back to 8 lines, duration 300, fade ratio 0.7 and the ic_more and
     * ic_up drawables; the two strings have no fallback.
     */
    private void initAttributes(AttributeSet attributes) {
        TypedArray localTypedArray = getContext().obtainStyledAttributes(attributes, ExpandableStyleable.ATTRS);
        collapsedLines = localTypedArray.getInt(0, 8);
        animDuration = localTypedArray.getInt(1, 300);
        fadeRatio = localTypedArray.getFloat(2, 0.7F);
        expandDrawable = localTypedArray.getDrawable(3);
        collapseDrawable = localTypedArray.getDrawable(4);
        collapseText = localTypedArray.getString(6);
        expandText = localTypedArray.getString(5);
        if (expandDrawable == null) {
            expandDrawable = getResources().getDrawable(R.drawable.ic_more);
        }
        if (collapseDrawable == null) {
            collapseDrawable = getResources().getDrawable(R.drawable.ic_up);
        }
        localTypedArray.recycle();
    }

    /**
     * Bounds are set to the minimum size because setCompoundDrawables draws with the bounds
     * already on the drawable.
     */
    private void updateToggle(TextView expandCollapse, boolean expanded) {
        if (expanded) {
            expandDrawable.setBounds(0, 0, expandDrawable.getMinimumWidth(), expandDrawable.getMinimumHeight());
            expandCollapse.setCompoundDrawables(null, null, expandDrawable, null);
        } else {
            collapseDrawable.setBounds(0, 0, collapseDrawable.getMinimumWidth(), collapseDrawable.getMinimumHeight());
            expandCollapse.setCompoundDrawables(null, null, collapseDrawable, null);
        }
        expandCollapse.setText(expanded ? expandText : collapseText);
    }

    public void bind(CharSequence text, SparseBooleanArray expandStates, int position) {
        this.expandStates = expandStates;
        this.position = position;
        // Positions never toggled default to true, the limited state.
        final boolean isExpanded = expandStates.get(position, true);
        clearAnimation();
        expanded = isExpanded;
        updateToggle(expandCollapse, isExpanded);
        setText(text);
        // back to wrap_content, then measure again
        getLayoutParams().height = -2;
        requestLayout();
    }

    public void setText(CharSequence text) {
        needsMeasure = true;
        expandableText.setText(text);
        // Empty or null text hides the whole view, and onMeasure skips the pending measure until
        // it is visible again.
        setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB)
    private static void applyAlpha(View view, float alpha) {
        // Version 11 is Honeycomb, the first with View.setAlpha.
        if (isHoneycomb()) {
            view.setAlpha(alpha);
        } else {
            // older APIs: apply the alpha through a zero-length animation
            AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
            alphaAnimation.setDuration(0);
            alphaAnimation.setFillAfter(true);
            view.startAnimation(alphaAnimation);
        }
    }

    public static void setViewAlpha(View view, float alpha) {
        applyAlpha(view, alpha);
    }

    public static int getAnimatedHeight(ExpandableTextView expandableText) {
        return expandableText.animatedHeight;
    }

    public static float getFadeRatio(ExpandableTextView expandableText) {
        return expandableText.fadeRatio;
    }

    public static int getAnimDuration(ExpandableTextView expandableText) {
        return expandableText.animDuration;
    }

    public void onClick(final View view) {
        // The toggle is GONE when the text fits in collapsedLines, so clicks then change nothing.
        if (expandCollapse.getVisibility() == View.VISIBLE) {
            expanded = !expanded;
            updateToggle(expandCollapse, expanded);
            if (expandStates != null) {
                expandStates.put(position, expanded);
            }
            final Animation animation;
            if (expanded) {
                animation = new ExpandAnimation(this, this, getHeight(), collapsedHeight);
            } else {
                // Adds the text's hidden part to the current height: a 300 px view whose text
                // shows 200 px of a 500 px full height yields 600.
                animation = new ExpandAnimation(this, this, getHeight(), getHeight() + expandedHeight - expandableText.getHeight());
            }
            animation.setFillAfter(true);
            animation.setAnimationListener(new ExpandAnimationListener(this));
            // Cancels any running animation so a quick second click starts from the current
            // height.
            clearAnimation();
            startAnimation(animation);
        }
    }

    /**
     * The layout must contain TextViews with ids expandable_text and expand_collapse, as both are
     * used directly.
     */
    private void bindViews() {
        expandableText = (TextView) findViewById(R.id.expandable_text);
        expandCollapse = (TextView) findViewById(R.id.expand_collapse);
        updateToggle(expandCollapse, expanded);
        expandCollapse.setOnClickListener(this);
    }

    @Override
    protected void onFinishInflate() {
        bindViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: with collapsedLines 8, a 12-line text gives expandedHeight for all 12 lines
        // and, on the second pass, collapsedHeight for 8 lines plus the toggle; a 5-line text
        // leaves the toggle hidden and the lines unlimited.
        if (needsMeasure && getVisibility() != View.GONE) {
            needsMeasure = false;
            expandCollapse.setVisibility(View.GONE);
            expandableText.setMaxLines(Integer.MAX_VALUE);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            if (expandableText.getLineCount() > collapsedLines) {
                expandedHeight = measureTextHeight(expandableText);
                if (expanded) {
                    expandableText.setMaxLines(collapsedLines);
                }
                expandCollapse.setVisibility(View.VISIBLE);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                // collapsedHeight is refreshed only while expanded is true, so text changed in the
                // full state keeps the previous value.
                if (expanded) {
                    expandableText.post(new ExpandHeightRunnable(this));
                    collapsedHeight = getMeasuredHeight();
                }
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
