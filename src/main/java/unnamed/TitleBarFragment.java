/*
 * Fragment that lays out a title bar above a content area. The content area is a vertical
 * LinearLayout, used as the root itself or wrapped in a RelativeLayout when linearRoot is false.
 * Each setTitle variant inflates a bar layout through TopBarViews and then re-adds the frame
 * layout or custom view below it. The custom view sits directly in the content layout or, once
 * ensureFrameLayout has run, inside a FrameLayout there. The root is built once, with initViews
 * called at that point, and is reused on later view creations until onDetach.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravio.yule.R;

public abstract class TitleBarFragment extends BaseFragment {

    private TopBarViews titleBar;
    private ViewGroup rootView;
    private LinearLayout contentLayout;
    /**
     * 包含在内容区的自定义View
     */
    private View customView = null;

    private FrameLayout frameLayout = null;

    private final boolean linearRoot;

    public TitleBarFragment() {
        this(true);
    }

    public TitleBarFragment(boolean linearRoot) {
        // Makes BaseFragment call createContentView on every view creation, so reuse of rootView
        // is decided here instead.
        recreateView = true;
        this.linearRoot = linearRoot;
    }

    /**
     * A view goes into the frame layout when one exists; the frame itself and any view added while
     * there is no frame go into the content layout. LinearLayout or FrameLayout params are set to
     * match the parent. The view is detached first because ViewGroup.addView rejects a child that
     * already has a parent.
     */
    private void addToLayout(View view) {
        if (frameLayout == null || frameLayout == view) {
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (view.getParent() != null)
                ((ViewGroup) view.getParent()).removeView(view);
            contentLayout.addView(view);
        } else {
            view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (view.getParent() != null)
                ((ViewGroup) view.getParent()).removeView(view);
            frameLayout.addView(view);
        }
    }

    /**
     * Mirrors the parent choice addToLayout makes.
     */
    private void removeFromLayout(View view) {
        if (frameLayout == null || frameLayout == view)
            contentLayout.removeView(view);
        else
            frameLayout.removeView(view);
    }

    @Override
    public final ViewGroup createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        // A kept root is detached from its old parent and returned as is, and initViews does not
        // run again.
        if (rootView != null) {

            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        } else {
            contentLayout = new LinearLayout(getActivity());
            if (linearRoot)
                rootView = contentLayout;
            else {
                rootView = new RelativeLayout(getActivity());
                // createRootLayoutParams returns RelativeLayout params on this path, since
                // linearRoot is false.
                rootView.addView(contentLayout, createRootLayoutParams());
            }
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            contentLayout.setBackgroundResource(ThemeAttrs.resolveAttrResourceId(getActivity(), R.attr.base_bg));
            initViews();
        }
        return rootView;
    }

    /**
     * Replaces the previous custom view, if any; passing null only removes it.
     */
    public void setCustomView(View view) {
        if (customView != null)
            removeFromLayout(customView);
        customView = view;
        if (customView != null)
            addToLayout(customView);
    }

    public void setTitle(String title) {
        setTitleBarLayout(R.layout.bar_left_title);
        ((TextView) titleBar.getTitleView()).setText(title);
        titleBar.getBackView().setOnClickListener(new TitleBackListener(this));

    }

    public void setTitleWithRightIcon(String titleName, int iconResId, View.OnClickListener rightIconClickListener) {
        setTitleBarLayout(R.layout.bar_left_title_right);
        ((TextView) titleBar.getTitleView()).setText(titleName);
        titleBar.getBackView().setOnClickListener(new TitleBackRightListener(this));
        ImageView iamgeView = (ImageView) titleBar.getRightView();
        iamgeView.setImageResource(iconResId);
        // The icon click listener is attached only when it is not null.
        if (rightIconClickListener != null) {
            iamgeView.setOnClickListener(rightIconClickListener);
        }
    }

    public void setTitleText(String titleName) {
        // Does nothing until a title bar has been set.
        if (titleBar != null)
            ((TextView) titleBar.getTitleView()).setText(titleName);
    }

    /**
     * 设置带阴影的标题栏，标题栏放在根布局中
     */
    public void setTitleWithRightShadow(String titleName, int imageResId, View.OnClickListener rightIconClickListener) {
        setTitleBarLayoutInRoot(R.layout.bar_left_title_right_shadow);
        ((TextView) titleBar.getTitleView()).setText(titleName);
        titleBar.getBackView().setOnClickListener(new TitleBackShadowListener(this));
        RelativeLayout layout = (RelativeLayout) titleBar.getRightView();
        if (rightIconClickListener != null) {
            layout.setOnClickListener(rightIconClickListener);
        }
    }

    public void setTitleBarLayout(int layoutResId) {
        // Clearing the content layout removes the old bar and content, so the frame layout, or
        // else the custom view, is added back after the new bar and stays below it. A layout id of
        // 0 leaves no title bar.
        contentLayout.removeAllViews();
        if (layoutResId != 0)
            titleBar = new TopBarViews(getActivity().getLayoutInflater(), contentLayout, layoutResId);
        else
            titleBar = null;
        if (frameLayout != null) {
            addToLayout(frameLayout);
        } else if (customView != null) {
            addToLayout(customView);
        }
    }

    public void setTitleWithShadowInRoot(String titleName, int iconResId, View.OnClickListener rootIconClickListener) {
        setTitleBarLayoutInRoot(R.layout.bar_left_title_right_shadow);
        ((TextView) titleBar.getTitleView()).setText(titleName);
        titleBar.getBackView().setOnClickListener(new TitleBackShadowRootListener(this));
        RelativeLayout layout = (RelativeLayout) titleBar.getRightView();
        if (rootIconClickListener != null) {
            layout.setOnClickListener(rootIconClickListener);
        }
    }

    public TopBarViews getTitleBar() {
        return this.titleBar;
    }

    public void setTitleBarLayoutInRoot(int layoutResId) {
        // The bar is inflated into rootView instead. With linearRoot true that is the content
        // layout itself, so both setters place it the same way.
        contentLayout.removeAllViews();
        if (layoutResId != 0)
            titleBar = new TopBarViews(getActivity().getLayoutInflater(), rootView, layoutResId);
        else
            titleBar = null;
        if (frameLayout != null) {
            addToLayout(frameLayout);
        } else if (customView != null) {
            addToLayout(customView);
        }
    }

    public View getCustomView() {
        return customView;
    }

    public void setCustomLayout(int layoutResId) {
        // The current parent is passed only for its layout params; attachToRoot false leaves the
        // adding to setCustomView.
        setCustomView(getActivity().getLayoutInflater().inflate(layoutResId, frameLayout == null ? contentLayout : frameLayout, false));
    }

    public FrameLayout getFrameLayout() {
        return this.frameLayout;
    }

    public abstract void initViews();

    public abstract void releaseViews();

    /**
     * The order matters. The custom view is removed while frameLayout is still null, so the
     * removal targets the content layout; then the new frame is added there and the custom view is
     * moved inside it. Only the first call does anything.
     */
    public void ensureFrameLayout() {
        if (frameLayout == null) {
            if (customView != null)
                removeFromLayout(customView);
            frameLayout = new FrameLayout(getActivity());
            frameLayout.setId(R.id.frame_id);
            addToLayout(frameLayout);
            if (customView != null)
                addToLayout(customView);
        }
    }

    /**
     * Defaults to no bottom bar; subclasses may override this.
     */
    public TouchInterceptor getBottomBar() {
        return null;
    }

    public boolean isFullScreen() {
        return false;
    }

    public ViewGroup getRootView() {
        return this.rootView;
    }

    public ViewGroup.LayoutParams createRootLayoutParams() {
        return linearRoot ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                : new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // releaseViews is called during destroy, before the view references are cleared.
        releaseViews();
        titleBar = null;
        customView = null;
        frameLayout = null;
        contentLayout = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The root is dropped only here, so it outlives onDestroy and is kept for reuse until the
        // fragment detaches.
        rootView = null;
    }
}
