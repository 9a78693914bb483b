/*
 * Handles the home activity's launch data request. While a fragment is showing, a successful load
 * first tries to show a popup and runs the update check only if no popup appeared; an error goes
 * straight to the update check.
 */
package unnamed;

import com.zenravio.yule.home.HomeActivity;

//主页面数据请求回调
public class HomeDataCallback implements DataCallback {
    final HomeActivity activity;

    public HomeDataCallback(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public void onSuccess(Object launchData) {
        LaunchPopup popup = (LaunchPopup) launchData;
        onDataLoaded(popup);
    }

    /**
     * Both the current fragment and the popup must be non-null, otherwise nothing runs, not even
     * the update check.
     */
    public void onDataLoaded(LaunchPopup popup) {
        // 判断当前Fragment是否为空
        if (HomeActivity.getCurrentFragment(activity) != null && popup != null) {
            // The update check is skipped whenever tryShowPopup returns true.
            if (!CommentMenu.tryShowPopup(-1, activity, activity.rootLayout)) {
                UpdateChecker.checkUpdate(activity, false);
            }
        }
    }

    @Override
    public void onError(RequestError requestErr) {
        // 判断当前Fragment是否为空
        if (HomeActivity.getCurrentFragment(activity) != null) {
            UpdateChecker.checkUpdate(activity, false);
        }
    }
}
