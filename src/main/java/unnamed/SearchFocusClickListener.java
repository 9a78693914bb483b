/*
 * Makes the search box cursor visible again on tap, undoing addToLayout, which hides it when the
 * list is touched.
 */
package unnamed;

import android.view.View;

class SearchFocusClickListener implements View.OnClickListener {

    final StarSubscribeFragment fragment;

    SearchFocusClickListener(StarSubscribeFragment starsubscribefragment) {
        fragment = starsubscribefragment;
    }

    @Override
    public void onClick(View view) {
        fragment.searchInput.setCursorVisible(true);
    }
}
