package unnamed;

import android.view.View;

/**
 * Retries the first load from the error view.
 */
class ErrorRetryListener implements	View.OnClickListener {

final TopicLoadCallback2 callback;

ErrorRetryListener(final TopicLoadCallback2 callback) {
	this.callback = callback;
}

@Override
public void onClick(View v) {
	this.callback.fragment.refresh();
}
}
