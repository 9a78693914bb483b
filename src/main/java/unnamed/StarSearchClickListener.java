/*
 * Passes the star search box text to the fragment's search when the button is tapped; search
 * returns at once on empty text.
 */
package unnamed;

import android.view.View;

class StarSearchClickListener implements View.OnClickListener {
    final StarSubscribeFragment fragment;

    StarSearchClickListener(StarSubscribeFragment starsubscribefragment) {
        fragment = starsubscribefragment;
    }

    @Override
    public void onClick(View view) {
        String s = fragment.searchInput.getText().toString();
        fragment.search(s);
    }
}
