/*
 * When the scroll state reports true, turns the adapter's automatic image loading on and redraws
 * so visible rows fetch their images; false only switches it off, with no redraw.
 */
package unnamed;

class ListLoadingListener implements ScrollSettleListener {
   final NewsListFragment fragment;

   ListLoadingListener(NewsListFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onStateChanged(boolean loading) {
      if(loading) {
         this.fragment.adapter.autoLoadImages = true;
         this.fragment.adapter.notifyDataSetChanged();
      } else {
         this.fragment.adapter.autoLoadImages = false;
      }

   }
}
