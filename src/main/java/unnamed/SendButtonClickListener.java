/*
 * Taps on the send area rerun DiscussBar.refreshLoginState, the same as taps on the comment field.
 */
package unnamed;

import android.view.View;

class SendButtonClickListener implements View.OnClickListener {
    final DiscussBar bar;

    SendButtonClickListener(DiscussBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        bar.refreshLoginState();
    }
}
