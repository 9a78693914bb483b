/*
 * Reaches the fragment through the RecommendLoadCallback that holds it; true is passed to loadData
 * on every tap.
 */
package unnamed;

import android.view.View;

/**
 * Retry always reloads with the full loading view.
 */
class RecommendRetryClickListener implements View.OnClickListener {

	final RecommendLoadCallback callback;
	
	RecommendRetryClickListener(RecommendLoadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		callback.fragment.loadData(true);
	}
}
