/*
 * Bridges the list's load-more event to the fragment's loadMore, which queues the next page.
 */
package unnamed;

class LoadMoreListener implements AutoListLoadListener {
   final NewsListFragment fragment;

   LoadMoreListener(NewsListFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onRefresh() {
      this.fragment.loadMore();
   }
}
