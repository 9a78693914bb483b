/*
 * Posted with a delay from a list item click, it marks that adapter position as read and then
 * redraws the list so the read state shows.
 */
package unnamed;

class AdapterRefreshRunnable implements Runnable {
   final int position;
   final NewsListFragment fragment;

   AdapterRefreshRunnable(NewsListFragment fragment, int position) {
      this.fragment = fragment;
      this.position = position;
   }

   @Override
   public void run() {
      this.fragment.adapter.markRead(this.position);
      this.fragment.adapter.notifyDataSetChanged();
   }
}
