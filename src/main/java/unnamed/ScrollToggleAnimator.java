/*
 * Turns list scroll positions into show and hide animations for one view. onScroll converts the
 * first child's bounds into a fractional offset and passes it to ScrollState, which starts
 * showAnimation or hideAnimation. After the hide animation, VisibilityAnimationListener settles
 * the view's visibility. detachView clears the view so later state changes skip the animation.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zenravio.yule.R;

public class ScrollToggleAnimator {
    View view;
    private Context context;
    Animation showAnimation;
    Animation hideAnimation;

    ScrollState scrollState = new ScrollState(this);

    public ScrollToggleAnimator(Context context, View viewToToggle) {
        view = viewToToggle;
        this.context = context;
        initAnimations();
    }

    private void initAnimations() {
        if (showAnimation == null)
            showAnimation = AnimationUtils.loadAnimation(context, R.anim.top_in);
        if (hideAnimation == null) {
            hideAnimation = AnimationUtils.loadAnimation(context, R.anim.top_out);
            // Only the hide animation gets this listener; showing sets VISIBLE before it starts.
            hideAnimation.setAnimationListener(new VisibilityAnimationListener(this));
        }
    }

    public void detachView() {
        view = null;
    }

    public void onScroll(boolean touching, int firstVisiblePosition, int firstChildTop, int firstChildBottom) {
        if (scrollState == null)
            return;
        float offset;
        // For example, position 3 with top -40 and bottom 60 gives 3 + (-40) / (-100) = 3.4 rows.
        // The check avoids dividing by zero when the bounds are equal.
        if (firstChildTop != firstChildBottom)
            offset = (float) firstVisiblePosition + (float) firstChildTop / (firstChildTop - firstChildBottom);
        else
            offset = firstVisiblePosition;
        // A negative offset means the first row sits below the top edge, for example position 0
        // with top 20 and bottom 120 gives -0.2. In that case, and while touching, only the
        // baseline is reset.
        if (touching || offset < 0)
            scrollState.onOffsetChanged(firstVisiblePosition, offset);
        else
            scrollState.onScrollUpdate(firstVisiblePosition == 0, offset, firstChildTop, firstChildBottom);
    }
}
