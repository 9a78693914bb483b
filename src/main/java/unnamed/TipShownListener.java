/*
 * Restores clicks on the anchor view when a floating tip from showTip finishes, since showTip
 * turns them off while the tip animates.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

final class TipShownListener implements android.view.animation.Animation.AnimationListener
{

    final View target;

    TipShownListener(View view)
    {
        target = view;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        target.setClickable(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }
}
