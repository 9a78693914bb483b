/*
 * Quintic ease-out, (t - 1)^5 + 1: 0 maps to 0, 1 maps to 1 and 0.5 maps to 0.96875, so most of
 * the motion happens early.
 */
package unnamed;

import android.view.animation.Interpolator;

import com.zenravio.yule.base.LeftFlipView;

public class FlipInterpolator implements Interpolator {

    final LeftFlipView flipView;

    public FlipInterpolator(LeftFlipView flipView) {
        this.flipView = flipView;
    }

    @Override
    public float getInterpolation(float t) {
        t -= 1.0f;
        return t * t * t * t * t + 1.0f;
    }
}
