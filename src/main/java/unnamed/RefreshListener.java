/*
 * Bridges the list's pull-to-refresh to requestData(false), which skips the local cache and ends
 * in a new-row toast.
 */
package unnamed;

class RefreshListener implements AutoListLoadListener {
   final NewsListFragment fragment;

   RefreshListener(NewsListFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onRefresh() {
      this.fragment.requestData(false);
   }
}
