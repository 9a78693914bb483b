/*
 * Handles the launch popup reply for the backup home activity: on success it asks the comment menu
 * helper to show a popup inside the activity's popup container, and errors are ignored.
 */
package unnamed;

import com.zenravio.yule.home.HomeActivityBak;

public class HomeBakAdCallback implements DataCallback {
    final HomeActivityBak activity;

    public HomeBakAdCallback(HomeActivityBak homeActivity) {
        activity = homeActivity;
    }

    @Override
    public void onSuccess(Object arg) {
        LaunchPopup popup = (LaunchPopup) arg;
        checkNetworkAd(popup);
    }


    public void checkNetworkAd(LaunchPopup popup) {
        // The LaunchPopup passed in does not reach the helper; only -1, the activity and its
        // container do.
        if (!CommentMenu.tryShowPopup(-1, activity, activity.popupContainer)) {
        }
    }

    @Override
    public void onError(RequestError requestErr) {
    	
    }
}
