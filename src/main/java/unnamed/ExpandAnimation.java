/*
 * Height animation for an ExpandableTextView. Each frame sets the target's layout height between
 * the start and end heights and caps the text view's max height at that height minus the recorded
 * non-text height. It also fades the text from the fade ratio up to full opacity.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.zenravio.yule.base.ExpandableTextView;

/** 这是文本折叠视图的点击打开和收起执行的逻辑 See more about {@link android.view.animation.Animation} */
public class ExpandAnimation extends Animation {

    final ExpandableTextView textView;

    private final View target; // 目标View的容器
    private final int startHeight;
    private final int endHeight;

    public ExpandAnimation(ExpandableTextView expandableTextView, View target, int startHeight, int endHeight) {
        textView = expandableTextView;

        this.target = target;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
        setDuration(ExpandableTextView.getAnimDuration(textView));
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {

        // With startHeight 100, endHeight 300 and interpolatedTime 0.5, the height is 200; with an
        // animated height of 40, the text may use 160.
        int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
        textView.expandableText.setMaxHeight(newHeight - ExpandableTextView.getAnimatedHeight(textView));
        // A fade ratio of exactly 1 skips the alpha update; with ratio 0.3 at time 0.5, alpha is
        // 0.3 + 0.7 * 0.5 = 0.65.
        if (Float.compare(ExpandableTextView.getFadeRatio(textView), 1.0f) != 0)
            ExpandableTextView.setViewAlpha(textView.expandableText, ExpandableTextView.getFadeRatio(textView)
                    + ((1 - ExpandableTextView.getFadeRatio(textView)) * interpolatedTime));
        target.getLayoutParams().height = newHeight;
        target.requestLayout();
    }
}
