/*
 * Shows or hides the home activity's tab bar as the scroll offset changes, animating only when the
 * visible state actually flips.
 */
package unnamed;

import android.view.View;

import com.zenravio.yule.home.HomeActivity;

public class ToolbarVisibilityController {

    final HomeActivity activity;

    public ToolbarVisibilityController(HomeActivity homeActivity) {
        this.activity = homeActivity;
        this.visible = true;
    }

    /**
     * SHOW/HIDE TOOLBAR
     */
    private boolean visible;

    /**
     * Offset that scrolling is measured against; it moves only when a threshold is crossed or
     * setOffset sets it.
     */
    private float offset;

    public static void setBarVisibleFrom(ToolbarVisibilityController controller, boolean visible) {
        controller.setBarVisible(visible);
    }

    private void setBarVisible(boolean visible) {
        // Unchanged state does nothing, so repeated calls don't restart an animation;
        // clearAnimation stops a running one before the opposite one starts. Showing sets VISIBLE
        // before animating, and hiding leaves visibility to the hide animation.
        if (this.visible != visible) {
            this.visible = visible;
            HomeActivity.getTabsView(activity).clearAnimation();
            if (visible) {
                HomeActivity.getTabsView(activity).setVisibility(View.VISIBLE);
                HomeActivity.getTabsView(activity).startAnimation(HomeActivity.getShowAnimation(activity));
            } else {
                HomeActivity.getTabsView(activity).startAnimation(HomeActivity.getHideAnimation(activity));
            }
        }
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    /**
     * 偏移变化超过0.2时切换标签栏的显示状态
     */
    public void onScrolled(float offset) {
        // The bar flips only when the offset moves more than 0.2 from the reference: from 0.5,
        // falling below 0.3 shows it and rising above 0.7 hides it, and anything in between
        // changes nothing.
        if (offset < this.offset - 0.2f) {
            this.offset = offset;
            setBarVisible(true);
        } else if (offset > this.offset + 0.2f) {
            this.offset = offset;
            setBarVisible(false);
        }

    }
}
