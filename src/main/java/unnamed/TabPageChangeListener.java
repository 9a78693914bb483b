/*
 * Keeps the tab state in step when the pager settles on a page: it stores the index as the
 * fragment's current page, highlights the matching tab and then calls the fragment's onTabChanged2
 * hook.
 */
package unnamed;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final TabPagerFragment fragment;

    TabPageChangeListener(TabPagerFragment tabFragment) {
        this.fragment = tabFragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int index) {
        fragment.currentPage = index;
        fragment.tabsTitle.selectTab(index);
        fragment.onTabChanged2(index);
    }


}
