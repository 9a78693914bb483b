/*
 * Sets the text to the starting fade alpha when an expand or collapse animation begins, and clears
 * the animation from the view when it ends.
 */
package unnamed;

import android.view.animation.Animation;

import com.zenravio.yule.base.ExpandableTextView;

/**
 * 折叠展开动画的回调
 */
public class ExpandAnimationListener implements Animation.AnimationListener {

    final ExpandableTextView textView;

    public ExpandAnimationListener(ExpandableTextView textView) {
        this.textView = textView;
    }

    // 动画开始.
    @Override
    public void onAnimationStart(Animation animation) {
        ExpandableTextView.setViewAlpha(textView.expandableText, ExpandableTextView.getFadeRatio(textView));
    }

    // 动画结束
    @Override
    public void onAnimationEnd(Animation animation) {
        textView.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
