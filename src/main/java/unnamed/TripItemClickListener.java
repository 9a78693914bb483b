/*
 * Shows the trip menu for the tapped row's StarEvent.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

class TripItemClickListener implements AdapterView.OnItemClickListener {

	final TripFragment fragment;

	TripItemClickListener(TripFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The clicked position is reduced by one before it indexes items, and position 0 and
		// positions past the end are ignored. Example: position 1 shows items.get(0).
		position -= 1;
		if (position < 0 || position >= fragment.items.size()) {
			return;
		}

		CommentMenu.showTripMenu((Activity) fragment.context,
				(StarEvent) fragment.items.get(position),
				fragment.listView, view);

	}
}
