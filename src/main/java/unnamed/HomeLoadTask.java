/*
 * Runnable that clears the backup home activity's pager channels by passing null, then unregisters
 * the activity's observer.
 */
package unnamed;

import com.zenravio.yule.home.HomeActivityBak;

public class HomeLoadTask implements Runnable {
    final HomeActivityBak activity;

    public HomeLoadTask(HomeActivityBak homeActivity) {
        activity = homeActivity;
    }

    @Override
    public void run() {
        HomeActivityBak.getPagerAdapter(activity).setChannels(null);
        activity.unregisterObserver();
    }
}
