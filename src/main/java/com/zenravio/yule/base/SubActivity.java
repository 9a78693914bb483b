/*
 * Shows one TitleBarFragment, chosen by the "fragment" Intent extra, inside a LeftFlipView and
 * wires the two together. initFragment runs from onCreate. It applies an optional soft input mode,
 * inflates the layout, sets an ActivityCloser as the flip listener, and lets the fragment's bottom
 * bar act as the flip view's touch interceptor. The back key starts the flip view's showMenu
 * animation, and tab changes and user readiness are passed to the fragment before the base class.
 */
package com.zenravio.yule.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zenravio.yule.R;

import java.util.List;

import unnamed.ActivityCloser;
import unnamed.FavoriteFragment;
import unnamed.LogUtil;
import unnamed.FragmentUtil;
import unnamed.MyTopicFragment;
import unnamed.NewsDetailFragment;
import unnamed.ReplyTabFragment;
import unnamed.TitleBarFragment;
import unnamed.TopicDetailFragment;

/**
 * 二级Activity
 *
 */
public class SubActivity extends BaseActivity {

    /** 仅初始化Fragment */
    private void initFragment() {
        Intent intent = getIntent();
        int softInputMode = intent.getIntExtra("soft_input_mode", WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        // Only an explicit state is applied, and it is always combined with ADJUST_RESIZE.
        if (softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
            getWindow().setSoftInputMode(softInputMode | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        setContentView(R.layout.main_subactivity);
        flipView = (LeftFlipView) findViewById(R.id.sub_flip);

        // 设置监听事件，当滑到尽头后触发其他事件
        flipView.setFlipListener(new ActivityCloser(this));

        // 获得初始化所需对象
        fragmentClass = (Class) intent.getSerializableExtra("fragment");
        try {
            // Two classes are built with new; any other must have an accessible no-argument
            // constructor and be a TitleBarFragment. A missing extra, a failed newInstance or a
            // bad cast is printed and rethrown as an IllegalArgumentException.
            if (fragmentClass == NewsDetailFragment.class) {
                fragment = new NewsDetailFragment();
            } else if (fragmentClass == TopicDetailFragment.class) {
                fragment = new TopicDetailFragment();
            } else {
                fragment = (TitleBarFragment) fragmentClass.newInstance();
            }
            // 传递参数
            Bundle fragmentData = getIntent().getBundleExtra("fragment_data");
            fragment.setArguments(fragmentData);
            // 由Fragment决定是否允许拦截滑动
            flipView.setTouchInterceptor(fragment.getBottomBar());
            FragmentUtil.postShowFragment(getSupportFragmentManager(), R.id.sub_content, fragment);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalArgumentException();
        }
    }

    @Override
    public void onDataChanged(int tabIndex) {
        if (fragment != null) {
            fragment.onTabChanged(tabIndex);
        }
        super.onDataChanged(tabIndex);
    }

    @Override
    public void onResult(List badges) {
        LogUtil.debug("SubActivity-------->", "红点数据变化");
        if (fragment instanceof ReplyTabFragment || fragment instanceof MyTopicFragment) {
            return;
        } else if (fragment instanceof FavoriteFragment) {

        }

    }

    @Override
    public void onUserReady() {
        if (fragment != null) {
            fragment.onLazyLoad();
        }
        super.onUserReady();
    }

    private LeftFlipView flipView;
    private TitleBarFragment fragment;
    private Class fragmentClass;

    /**
     * Hands out the flip view; unregisterObserver starts its showMenu animation.
     */
    public ViewGroup registerObserver() {
        return flipView;
    }

    public void unregisterObserver() {
        flipView.showMenu();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragment = null;
        flipView = null;
        fragmentClass = null;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed in both branches, so with a full-screen fragment the key does
            // nothing and the activity stays.
            if (!fragment.isFullScreen()) {
                unregisterObserver();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

}
