/*
 * Tab selection handler for the backup home activity that moves its pager to the tapped tab's
 * index.
 */
package unnamed;

import com.zenravio.yule.home.HomeActivityBak;

public class TabPagerSetter implements TabSelectedListener {
    final HomeActivityBak activity;

    public TabPagerSetter(HomeActivityBak homeActivity) {
        activity = homeActivity;
    }

    @Override
    public void onTabSelected(int index) {
        HomeActivityBak.getViewPager(activity).setCurrentItem(index);
    }
}
