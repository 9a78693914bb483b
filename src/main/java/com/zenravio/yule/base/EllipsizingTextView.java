/*
 * Shows its text cut to maxLines with a trailing "..." at a word boundary. onTextChanged keeps the
 * untruncated text in fullText and marks an ellipsize as pending; onDraw then measures with
 * StaticLayout at the view's current width and replaces the shown text. settingText keeps that
 * replacement from overwriting fullText, and listeners are told only when the ellipsized state
 * flips.
 */
package com.zenravio.yule.base;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.EllipsizeListener;

/**
 * A {@link android.widget.TextView} that, once a maximum number of lines is set,
 * cuts its text at the last word that fits and appends an ellipsis ("...").
 */
public class EllipsizingTextView extends TextView {
    private boolean ellipsized;
    /**
     * -1 means no limit, and ellipsize then shows fullText unchanged.
     */
    private int maxLines = -1;
    private String fullText;
    /**
     * True only while ellipsize calls setText, so onTextChanged ignores the shortened text.
     */
    private boolean settingText;
    private boolean pendingEllipsize;
    private final List listeners = new ArrayList();
    private float lineSpacingMult = 1.0f;
    private float lineSpacingAdd = 0.0f;

    public EllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxLines = super.getMaxLines();
    }

    public EllipsizingTextView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        maxLines = super.getMaxLines();
    }

    /**
     * Ignored so the platform's own ellipsizing never competes with the manual cut.
     */
    public void setEllipsize(TextUtils.TruncateAt where) {
        //do nothing
    }

    public void setLineSpacing (float add, float mult) {
        this.lineSpacingAdd = add;
        this.lineSpacingMult = mult;
        super.setLineSpacing(add, mult);
    }

    /**
     * Marks a pending ellipsize so the next draw recuts fullText for the new limit.
     */
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
        pendingEllipsize = true;
    }

    public int getMaxLines() {
        return maxLines;
    }

    private void ellipsize() {
        final int maxLines = getMaxLines();
        String text = fullText;
        Layout layout;
        boolean ellipsized = false;
        if (maxLines != -1 && (layout = createLayout(text)).getLineCount() > maxLines) {
            String workingText = fullText.substring(0, layout.getLineEnd(maxLines - 1)).trim();

            // drop whole words until the text plus ellipsis fits
            while (createLayout(workingText + "...").getLineCount() > maxLines) {
                int lastSpace = workingText.lastIndexOf(' ');
                // A single word too long to fit ends the loop, so the result can still take more
                // than maxLines lines.
                if (lastSpace == -1) {
                    break;
                }
                workingText = workingText.substring(0, lastSpace);
            }
            text = workingText + "...";
            ellipsized = true;
        }
        // An equal text skips a redundant setText.
        if (!text.equals(getText())) {
            settingText = true;
            try {
                setText(text);
            } finally {
                settingText = false;
            }
        }
        pendingEllipsize = false;
        if (ellipsized != this.ellipsized) {
            this.ellipsized = ellipsized;
            for (Object listener : listeners) {
                ((EllipsizeListener) listener).onEllipsizeChanged(ellipsized);

            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pendingEllipsize) {
            // apply the pending ellipsis before drawing
            super.setEllipsize(null);
            ellipsize();
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before,
                                 int after) {
        super.onTextChanged(text, start, before, after);
        if (!settingText) {
            fullText = text.toString();
            pendingEllipsize = true;
        }
    }

    /**
     * Width is the view's width minus horizontal padding, so results depend on the view being laid
     * out, as it is by the time onDraw runs; the spacing values mirror setLineSpacing.
     */
    private Layout createLayout(String text) {
        return new StaticLayout(text,
                getPaint(),
                getWidth() - getPaddingLeft() - getPaddingRight(),
                Layout.Alignment.ALIGN_NORMAL,
                lineSpacingMult,
                lineSpacingAdd,
                false);
    }
}
