/*
 * Draws a list of reply comments straight onto a Canvas. Each item shows the nickname, an optional
 * " 回复 " plus the replied-to name, a right-aligned relative time, wrapped content, a large italic
 * 1-based index and a divider line. With more than two replies, only the first two show until a
 * tap anywhere on the view toggles expanded; a bar at the bottom shows the remaining count or a
 * collapse prompt. onMeasure builds each visible comment's StaticLayout and caches it on the
 * ReplyComment, and onDraw relies on those cached layouts. Both methods step through the same
 * vertical spacings, so the measured height matches what is drawn.
 */
package com.zenravio.yule.news;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.zenravio.yule.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ReplyComment;
import unnamed.ThemeAttrs;
import unnamed.TimeFormatter;

/**
 * 评论回复列表视图，可展开/折叠
 */
public class ReplyContentView extends View implements View.OnClickListener {
    private int itemPaddingTop;           // 用户名基线与内容之间的距离，单位：像素
    private int itemBottomMargin;         // 每个评论的底部预留距离，单位：像素
    private int contentTopMargin;         // 内容顶部预留距离
    private int moreButtonHeight;         // 展开/折叠按钮的高度
    /**
     * 0 means collapsed and any other value means expanded; only onClick changes it.
     */
    private int expanded = 0;             // 是否处于展开状态

    /**
     * Measured from the item's top, this value and timeBaseline are set in initPaints from the
     * font ascent plus 7dp.
     */
    private int nameLineSpacing;          // 条目顶部到用户名基线的距离
    private int timeBaseline;

    private Paint namePaint;
    private TextPaint contentPaint;
    private Paint moreTextPaint;
    private Paint timePaint;
    private Paint indexPaint;
    private Paint dividerPaint;

    private List comments = null;
    /**
     * contentColor is also used to draw the " 回复 " connector between the two names.
     */
    private static int contentColor = 0xFF666666;
    private static int timeColor = 0xFF999999;

    public ReplyContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public ReplyContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private int resolveNameColor(int attr) {
        // In the layout editor themes are not resolved, so plain black is used there.
        return isInEditMode() ? Color.BLACK : ThemeAttrs.resolveAttrData(getContext(), attr);
    }

    /**
     * Returns the item's bottom y, which onDraw passes in as the next item's topMargin. For
     * example, at density 2 with nameLineSpacing 40 and a 60px content layout, an item starting at
     * 0 ends at 40+10+10+60+16 = 136.
     */
    private int drawComment(Canvas canvas, int index, int topMargin) {
        int baseline = topMargin + nameLineSpacing;
        float horzMargin = toDp(5);
        float left = getPaddingLeft() + horzMargin;
        float right = getWidth() - getPaddingRight() - horzMargin;

        //用户名
        String str1 = ((ReplyComment)comments.get(index)).nickname;
        canvas.drawText(str1, left, baseline, namePaint);
        String str2 = ((ReplyComment)comments.get(index)).replyUsername;
        // An empty replyUsername marks a plain comment, so only the nickname is drawn.
        if (str2.length() > 0) {
            left += namePaint.measureText(str1);
            int nameColor = namePaint.getColor();
            namePaint.setColor(contentColor);
            canvas.drawText(" 回复 ", left, baseline, namePaint);
            namePaint.setColor(nameColor);

            left += namePaint.measureText(" 回复 ");
            canvas.drawText(str2, left, baseline, namePaint);
        }

        //评论时间
        canvas.drawText(TimeFormatter.formatTimeAgo(((ReplyComment)comments.get(index)).createTime * 1000L), right, timeBaseline + topMargin, timePaint);

        //评论内容
        canvas.save();
        // After this translate, the layout and the index are positioned relative to the content's
        // top-left corner.
        canvas.translate(getPaddingLeft() + toDp(5), baseline + itemPaddingTop + contentTopMargin);
        ((ReplyComment)comments.get(index)).layout.draw(canvas);
        float baseSpec = -indexPaint.getFontMetrics().leading;      /* 下移到基线*/
        // The index is right-aligned 15dp inside the right padding, with its baseline at the
        // bottom of the content text.
        canvas.drawText(String.valueOf(index + 1), getWidth() - getPaddingRight() - toDp(15),
                ((ReplyComment)comments.get(index)).layout.getHeight() + baseSpec, indexPaint);
        canvas.restore();

        // This sum must equal the per-item step in measureContentHeight, or the measured height
        // and the drawing drift apart.
        int bottom = baseline + itemPaddingTop + contentTopMargin + ((ReplyComment)comments.get(index)).layout.getHeight() + itemBottomMargin;
        canvas.drawLine(0, bottom, getWidth(), bottom, dividerPaint);
        return bottom;
    }

    private void initPaints() {
        namePaint = new Paint();
        namePaint.setAntiAlias(true);
        namePaint.setColor(resolveNameColor(R.attr.comment_user_name));
        namePaint.setTextSize(toDp(14));

        timePaint = new Paint();
        timePaint.setAntiAlias(true);
        timePaint.setTextAlign(Paint.Align.RIGHT);
        timePaint.setColor(timeColor);
        timePaint.setTextSize(toDp(10));

        contentPaint = new TextPaint();
        contentPaint.setAntiAlias(true);
        contentPaint.setColor(contentColor);
        contentPaint.setTextSize(toDp(16));

        moreTextPaint = new Paint();
        moreTextPaint.setAntiAlias(true);
        moreTextPaint.setTextAlign(Paint.Align.CENTER);
        moreTextPaint.setColor(resolveNameColor(R.attr.tabs_text));
        moreTextPaint.setTextSize(toDp(14));

        indexPaint = new Paint();
        indexPaint.setAntiAlias(true);
        indexPaint.setTextAlign(Paint.Align.RIGHT);
        indexPaint.setColor(0xFFD9D9D9);
        indexPaint.setTextSize(toDp(26));
        indexPaint.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));

        dividerPaint = new Paint();
        dividerPaint.setColor(resolveNameColor(R.attr.subscribe_group_divider));

        // ascent is negative, so negating it gives the distance from the item top to the name
        // baseline, plus 7dp.
        nameLineSpacing = (int) (-namePaint.getFontMetrics().ascent + toDp(7));
        timeBaseline = (int) (-timePaint.getFontMetrics().ascent + toDp(7));
        itemPaddingTop = (int) toDp(5);
        itemBottomMargin = (int) toDp(8);
        contentTopMargin = (int) toDp(5);
        moreButtonHeight = (int) toDp(30);

        // At construction this.comments is null, so an empty list replaces it and the view starts
        // GONE.
        setComments(null);
        setFocusable(false);
        setOnClickListener(this);
    }

    /**
     * The bar is filled with the divider colour. For example, collapsed with 5 replies, the text
     * reads 还有3条回复.
     */
    private void drawMoreButton(Canvas canvas, int topMargin) {
        canvas.drawRect(0, topMargin, getWidth(), topMargin + moreButtonHeight, dividerPaint);
        /* 文字在按钮内垂直居中 */
        float baseSpec = -(moreTextPaint.descent() + moreTextPaint.ascent()) / 2;
        if (expanded == 0) {
            canvas.drawText("还有" + (getReplyCount() - getVisibleCount()) + "条回复，点击展开", getWidth() / 2, topMargin + moreButtonHeight / 2 + baseSpec, moreTextPaint);
        } else {
            canvas.drawText("点击折叠", getWidth() / 2, topMargin + moreButtonHeight / 2 + baseSpec, moreTextPaint);
        }
    }

    //计算内容的高度
    private int measureContentHeight(int width) {
        // Unlike the loop below, this is the background's minimum height; it is used as a floor on
        // the result.
        int height = 0;
        int minHeight = getBackground() != null ? getBackground().getMinimumHeight() : 0;

        int posY = getPaddingTop();
        for (int i = 0; i < getVisibleCount(); i++) {
            // Must match the spacing drawComment adds per item.
            posY += nameLineSpacing + itemPaddingTop + itemBottomMargin + contentTopMargin;
            // A layout is built only the first time, at width minus 50dp, and then reused even if
            // the width changes later. Comments beyond the first two get their layouts only once
            // expanding triggers a new measure.
            if (((ReplyComment)comments.get(i)).layout == null) {
                ((ReplyComment)comments.get(i)).layout = new StaticLayout(((ReplyComment)comments.get(i)).content,
                        contentPaint,
                        width - (int) toDp(50),
                        Layout.Alignment.ALIGN_NORMAL,
                        1.0f,
                        0.0f,
                        false);
            }
            posY += ((ReplyComment)comments.get(i)).layout.getHeight();
        }
        if (isCollapsible()) {
            posY += moreButtonHeight;
        }

        height = Math.max(posY, minHeight);
        return height;
    }

    private boolean isCollapsible() {
        return getReplyCount() > 2;
    }

    private float toDp(int d) {
        // Multiplies by screen density, returning pixels; for example toDp(5) at density 3 gives
        // 15.
        float scale = getResources().getDisplayMetrics().density;
        return d * scale;
    }

    private int getVisibleCount() {
        // Collapsed shows at most two; expanded shows all.
        return expanded == 0 ? Math.min(getReplyCount(), 2) : getReplyCount();
    }

    private int getReplyCount() {
        return comments == null ? 0 : comments.size();
    }

    public void setComments(List comments) {
        if (comments == null) {
            comments = new ArrayList();
        }
        // List.equals compares elements, so passing a list with the same contents changes nothing.
        // A non-empty list relayouts and shows the view, and an empty one hides it. The expanded
        // state is kept across calls.
        if (!comments.equals(this.comments)) {
            this.comments = comments;
            if (comments.size() > 0) {
                requestLayout();
                setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Taps do nothing with two or fewer replies. Otherwise the toggle is followed by a new
        // measure, so the height follows the visible count.
        if (isCollapsible()) {
            if (expanded == 0) {
                expanded = 1;
            } else {
                expanded = 0;
            }
            requestLayout();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int posY = getPaddingTop();
        // Each call returns the bottom of the item just drawn, which becomes the next item's top.
        for (int i = 0; i < getVisibleCount(); i++) {
            posY = drawComment(canvas, i, posY);
        }
        if (isCollapsible()) {
            drawMoreButton(canvas, posY);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken from the spec whatever its mode, and the height comes only from the
        // content, ignoring heightMeasureSpec.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, measureContentHeight(width));
    }

}
