/*
 * Mutable record for an LToggleButton animation step. The start and end values are set at
 * construction, and the current value and start coordinates are public fields.
 */
package unnamed;

import com.zenravio.yule.base.LToggleButton;

/**
 * 帧
 */
public class ToggleFrame {

    final LToggleButton button;

    public float value;
    public float startX;
    public float startY;
    public float startValue;
    public float endValue;

    public ToggleFrame(LToggleButton button, float startValue, float endValue) {
        this.button = button;
        this.startValue = startValue;
        this.endValue = endValue;
    }
}
