/*
 * Hides the home activity's tab bar once an animation it listens to finishes; start and repeat
 * events are ignored.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.zenravio.yule.home.HomeActivity;

public class HideAnimationListener implements Animation.AnimationListener{
    final HomeActivity activity;

    public HideAnimationListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public void onAnimationStart(Animation arg0) {

    }

    @Override
    public void onAnimationRepeat(Animation arg0) {

    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        // Visibility changes only at the end, so the bar is still drawn while the animation plays.
        HomeActivity.getTabsView(activity).setVisibility(View.GONE);
    }

}
