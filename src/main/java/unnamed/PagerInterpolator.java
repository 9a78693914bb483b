/*
 * Quintic ease-out for the pager's scroller, (t - 1)^5 + 1, so 0.5 maps to 0.96875 and 1 maps to
 * 1.
 */
package unnamed;

import android.view.animation.Interpolator;

/**
 * 快速减速的插值器
 */
class PagerInterpolator implements Interpolator {

    final PagerScroller owner;

    PagerInterpolator(PagerScroller owner) {
        this.owner = owner;
    }

    @Override
    public float getInterpolation(float t) {
        t -= 1.0f;
        return t * t * t * t * t + 1.0f;
    }
}
