/*
 * Blends two packed ARGB colors channel by channel for a given fraction.
 */
package unnamed;

import android.graphics.Color;

import com.zenravio.yule.base.LToggleButton;

/**
 * 颜色评估器
 */
public class ColorEvaluator {

    final LToggleButton button;
    private int[] startChannels;
    private int[] endChannels;
    private int startColor;
    private int endColor;


    public ColorEvaluator(LToggleButton button, int startColor, int endColor) {
        this.button = button;
        this.startColor = startColor;
        this.endColor = endColor;
        startChannels = new int[4];
        endChannels = new int[4];
        for (int i = 0, offset = 0; i < 4; i++, offset += 8) {
            // Index 0 holds blue, 1 green, 2 red and 3 alpha, each masked to 0..255.
            startChannels[i] = (this.startColor >> offset) & 255; // offset = 0, 8, 16, 24
            endChannels[i] = (this.endColor >> offset) & 255;
        }
    }

    public int evaluate(float fraction) {
        int currentChannel[] = new int[4];
        for (int i = 0; i < 4; i++) {
            // The blend is linear and truncated toward zero. For example, from 0xFF000000 to
            // 0xFFFFFFFF at fraction 0.5, each color channel gives 0 + 255 * 0.5 = 127.5, stored
            // as 127, while alpha stays 255.
            currentChannel[i] = (int) (startChannels[i] + (endChannels[i] - startChannels[i]) * fraction);
        }
        return Color.argb(currentChannel[3], currentChannel[2], currentChannel[1], currentChannel[0]);
    }

}
