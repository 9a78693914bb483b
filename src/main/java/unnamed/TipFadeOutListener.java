/*
 * End-of-animation hook used by showTopicAnim: when the animation finishes, it makes the target
 * view clickable again and hides the container layout. Start and repeat events are ignored.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

final class TipFadeOutListener
    implements android.view.animation.Animation.AnimationListener
{

    final View target;
    final RelativeLayout container;

    TipFadeOutListener(View view, RelativeLayout relativelayout)
    {
        target = view;
        container = relativelayout;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        target.setClickable(true);
        container.setVisibility(View.GONE);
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
