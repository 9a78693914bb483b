/*
 * Starts a star search when a dropdown suggestion is chosen; it ignores the clicked position and
 * uses whatever text the input holds.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class StarSearchItemClickListener implements AdapterView.OnItemClickListener {

    final StarSubscribeFragment fragment;

    StarSearchItemClickListener(StarSubscribeFragment starsubscribefragment) {
        fragment = starsubscribefragment;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        fragment.search(fragment.searchInput.getText().toString());
    }
}
