/*
 * Reacts to page selection in the backup home activity's pager, where the last page is used as an
 * entry to StarSubscribeFragment rather than as a channel of its own.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.zenravio.yule.home.HomeActivityBak;

public class MenuPageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeActivityBak activity;

    public MenuPageChangeListener(HomeActivityBak homeActivity) {
        activity = homeActivity;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Selecting the last page opens the subscribe page and steps back one: with 5 pages,
        // selecting index 4 opens it and shows index 3. With a single page, index 0 is last but
        // nothing happens.
        if (arg0 == HomeActivityBak.getPagerAdapter(activity).getCount() - 1) {
            if (arg0 > 0) {
                HomeActivityBak.openPage(activity, StarSubscribeFragment.class);
                HomeActivityBak.getViewPager(activity).setCurrentItem(arg0 - 1);
            }
        } else {
            // Any other page highlights its tab, and the sliding menu's touch mode is 0 only on
            // the first page and 1 on all others.
            HomeActivityBak.getTabsTitle(activity).selectTab(arg0);
            if (arg0 == 0) {
                HomeActivityBak.getSlidingMenu(activity).setTouchMode(0);
            } else {
                HomeActivityBak.getSlidingMenu(activity).setTouchMode(1);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
