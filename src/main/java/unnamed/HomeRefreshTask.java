/*
 * Runnable that clears the backup home activity's pager channels by passing null, then asks the
 * activity to refresh its menu with true.
 */
package unnamed;

import com.zenravio.yule.home.HomeActivityBak;

//刷新主页面任务
public class HomeRefreshTask implements Runnable {
    final HomeActivityBak activity;

    public HomeRefreshTask(HomeActivityBak homeActivity) {
        activity = homeActivity;
    }

    @Override
    public void run() {
        HomeActivityBak.getPagerAdapter(activity).setChannels(null);
        activity.refreshMenu(true);
    }
}
