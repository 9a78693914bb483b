/*
 * Click handler for the load-error view that reloads through the fragment held by the failed load
 * callback.
 */
package unnamed;

import android.view.View;

class ErrorRetryListener implements	View.OnClickListener {

final TopicListLoadCallback callback;

ErrorRetryListener(final TopicListLoadCallback callback) {
	this.callback = callback;
}

@Override
public void onClick(View v) {
	this.callback.fragment.refresh();
}
}
