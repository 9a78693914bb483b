/*
 * Retry button on the error view; it refreshes the fragment that owns the failed callback, which
 * starts a reset load with a new callback.
 */
package unnamed;

import android.view.View;

class RetryRefreshClickListener implements View.OnClickListener {
   final RefreshCallback callback;

   RetryRefreshClickListener(RefreshCallback callback) {
      this.callback = callback;
   }

   @Override
   public void onClick(View view) {
      this.callback.fragment.refresh();
   }
}
