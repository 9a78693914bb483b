/*
 * Quintic ease-out for SlidingMenuScroller's Scroller, (t - 1)^5 + 1, so at t = 0.5 the menu has
 * covered 0.96875 of its distance.
 */
package unnamed;

import android.view.animation.Interpolator;

import zrc.view.slidingmenu.SlidingMenu;

/**
 * 侧滑菜单弹动插值器
 */
class SlidingMenuInterpolator implements Interpolator {

    final SlidingMenu menu;
    // 管理滚动器
    final SlidingMenuScroller owner;

    SlidingMenuInterpolator(SlidingMenuScroller owner, SlidingMenu menu) {
        this.owner = owner;
        this.menu = menu;
    }

    @Override
    public float getInterpolation(float t) {
        t -= 1.0f;
        return t * t * t * t * t + 1.0f;
    }
}
