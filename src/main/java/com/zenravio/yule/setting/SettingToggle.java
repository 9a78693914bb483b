/*
 * A text view that acts as an on/off switch. Every click flips a boolean, swaps the right-hand
 * compound drawable between two theme-resolved icons, and reports the new state to an optional
 * checked-change listener. The view registers itself as its own click listener and rejects outside
 * ones, so clicks always go through toggle.
 */
package com.zenravio.yule.setting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zenravio.yule.R;

import unnamed.ThemeAttrs;

/**
 * 设置开关按钮，TextView子类
 * 
 */
public class SettingToggle extends TextView implements View.OnClickListener {

    /**
     * Starts unchecked. Nothing here applies an icon, so the right drawable stays as inflated
     * until toggle or a show method runs.
     */
    private boolean checked = false;

    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public SettingToggle(Context context) {
        super(context);
        setupClickListener();
    }

    public SettingToggle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupClickListener();
    }

    public SettingToggle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupClickListener();
    }

    /**
     * 将自身设为点击监听器，外部不能再设置点击事件
     */
    private void setupClickListener() {
        // Calls the superclass setter directly because this class's own override throws.
        super.setOnClickListener(this);
    }
    
    public void toggle() {
        checked = !checked;
        if (checked) {
            showOnIcon();
        } else {
            showOffIcon();
        }

        if (checkedChangeListener != null) {
            // The listener receives null in place of a button, so it can only rely on the boolean
            // argument.
            checkedChangeListener.onCheckedChanged(null, checked);
        }
    }

    public void showOffIcon() {
        Drawable[] drawables = getCompoundDrawables();
        int offDrawableId = ThemeAttrs.resolveAttrResourceId(getContext(), R.attr.setting_img_off);
        // Keeps the left, top and bottom drawables and replaces only index 2, the right one, with
        // the drawable the current theme maps to setting_img_off.
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], getResources().getDrawable(offDrawableId), drawables[3]);
    }
    
    public void showOnIcon() {
        Drawable[] drawables = getCompoundDrawables();
        int onDrawableId = ThemeAttrs.resolveAttrResourceId(getContext(), R.attr.setting_img_on);
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], getResources().getDrawable(onDrawableId), drawables[3]);
    }

    @Override
    public void onClick(View view) {
        toggle();
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Every outside click listener is refused, so the toggle behaviour cannot be replaced.
        throw new IllegalStateException();
    }
}
