/*
 * Sets the toggled view's final visibility when the hide animation ends. It goes by ScrollState's
 * current flag, not by which animation finished, so a hide overtaken by a show still leaves the
 * view visible.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

class VisibilityAnimationListener implements Animation.AnimationListener {
    final ScrollToggleAnimator owner;

    VisibilityAnimationListener(ScrollToggleAnimator owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(android.view.animation.Animation animation) {
        if (owner.scrollState.visible)
            owner.view.setVisibility(View.VISIBLE);
        else
            owner.view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(android.view.animation.Animation animation) {

    }

    @Override
    public void onAnimationStart(android.view.animation.Animation animation) {

    }
}
