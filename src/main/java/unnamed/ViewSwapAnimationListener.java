/*
 * When an animation ends, swaps the backup home activity's logged-in and logged-out views: the
 * view matching the current login state becomes visible and plays the enter animation, and the
 * other is hidden.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.zenravio.yule.home.HomeActivityBak;

public class ViewSwapAnimationListener implements Animation.AnimationListener {
    final HomeActivityBak activity;

    public ViewSwapAnimationListener(HomeActivityBak homeActivity) {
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
        // Login state is read when the animation ends, so a login or logout during the animation
        // is what decides which view appears.
        if (HomeActivityBak.isLoggedIn(activity)) {
            HomeActivityBak.getLogoffView(activity).setVisibility(View.GONE);
            HomeActivityBak.getLogonView(activity).setVisibility(View.VISIBLE);
            HomeActivityBak.getLogonView(activity).startAnimation(HomeActivityBak.getEnterAnimation(activity));
        } else {
            HomeActivityBak.getLogonView(activity).setVisibility(View.GONE);
            HomeActivityBak.getLogoffView(activity).setVisibility(View.VISIBLE);
            HomeActivityBak.getLogoffView(activity).startAnimation(HomeActivityBak.getEnterAnimation(activity));
        }
    }

}
