/*
 * Retry button on the empty view; it calls refresh, which reloads the channel as a reset load.
 */
package unnamed;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
   final NewsListFragment fragment;

   RetryClickListener(NewsListFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      this.fragment.refresh();
   }
}
