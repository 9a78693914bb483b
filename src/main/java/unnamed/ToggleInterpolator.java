/*
 * Quintic ease-out for the toggle button, (t - 1)^5 + 1, giving 0 at 0, 1 at 1 and 0.96875 at 0.5.
 */
package unnamed;

import android.view.animation.Interpolator;

import com.zenravio.yule.base.LToggleButton;

public class ToggleInterpolator implements Interpolator {

    final LToggleButton button;

    public ToggleInterpolator(LToggleButton button) {
        this.button = button;
    }

    @Override
    public float getInterpolation(float t) {
        t -= 1.0f;
        return t * t * t * t * t + 1.0f;
    }

}
