/*
 * A themed text row for a group list that paints either normal or selected colours and draws a
 * one-pixel divider along its bottom. A touch-down selects the row. Selection fires the listener
 * set through setClickListener only when the row changes from unselected to selected, so repeated
 * presses don't repeat the callback. resetState restores the normal colours and re-arms that
 * callback.
 */
package com.zenravio.yule.subscribe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.zenravio.yule.R;

import unnamed.ThemeAttrs;

/**
 * 分组TextView
 */
public class GroupItemView extends TextView {

    private OnClickListener clickListener;
    private Paint paint;

    private boolean drawDivider = true;
    private boolean selected = false;

    public GroupItemView(Context context) {
        super(context);
        initView();
    }

    public GroupItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GroupItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        paint = new Paint();
        paint.setColor(ThemeAttrs.resolveAttrData(getContext(), R.attr.base_bg));
        paint.setStrokeWidth(1);
        // New views start in the unselected colours and state.
        resetState();
    }

    public void select() {
        updateSelected(true);
    }
    
    public void setClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    public void updateSelected(boolean flag) {
        // The selected colours and the selected flag are applied whatever flag is. The flag only
        // decides whether the listener may fire.
        setBackgroundColor(ThemeAttrs.resolveAttrData(getContext(), R.attr.subscribe_group_bg));
        setTextColor(ThemeAttrs.resolveAttrData(getContext(), R.attr.subscribe_group_text));

        if (flag && clickListener != null && !selected) {
            clickListener.onClick(this);
        }
        selected = true;
    }

    public void resetState() {
        setBackgroundColor(ThemeAttrs.resolveAttrData(getContext(), R.attr.subscribe_group_nml_bg));
        setTextColor(ThemeAttrs.resolveAttrData(getContext(), R.attr.subscribe_group_nml_text));
        selected = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawDivider) {
            // Drawn across the last pixel row, from x = -1 to the full width, in the theme's
            // base_bg colour.
            canvas.drawLine(-1, getHeight() - 1, getWidth(), getHeight() - 1, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            select();
            break;
        }
        // Returns true for every event, so this view consumes the whole gesture. Only ACTION_DOWN
        // does work, so selection happens on press rather than on release.
        return true;
    }
}
