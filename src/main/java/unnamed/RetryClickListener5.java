package unnamed;

import android.view.View;

/**
 * Retry always reloads with the full loading view.
 */
class RetryClickListener5 implements View.OnClickListener {

	final RecommendLoadCallback callback;
	
	RetryClickListener5(RecommendLoadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		callback.fragment.loadData(true);
	}
}
