/*
 * Sends taps on the comment field to DiscussBar.refreshLoginState, which rechecks login and swaps
 * which input view shows.
 */
package unnamed;

import android.view.View;

class BarClickListener implements View.OnClickListener {
    final DiscussBar bar;

    BarClickListener(DiscussBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        bar.refreshLoginState();
    }
}
