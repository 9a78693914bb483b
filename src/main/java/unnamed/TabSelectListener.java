/*
 * Records a tapped tab as the fragment's current page and moves its pager there.
 */
package unnamed;

class TabSelectListener implements TabSelectedListener {
   final TabPagerFragment fragment;

   TabSelectListener(TabPagerFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onTabSelected(int index) {
      this.fragment.currentPage = index;
      this.fragment.viewPager.setCurrentItem(index);
   }
}
