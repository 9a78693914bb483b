/*
 * Click handler for a recommended app row: when the app has a link, it records a click event with
 * the app name and starts downloading from the trimmed link.
 */
package unnamed;

import android.view.View;

class RecommendItemClickListener implements View.OnClickListener {
	
	final RecommendAdapter adapter;
	final RecommendApp item;
	
	RecommendItemClickListener(final RecommendAdapter adapter,
			final RecommendApp item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {

		if (this.item.link != null) {
			StatsTracker.trackEvent(view.getContext(),
					"click_recommend",
					item.name);
			ApkDownloader.downloadApkIfNotRunning(view
					.getContext(), item.link.trim(),
					item.name);
		}

	}
}
