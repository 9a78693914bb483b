/*
 * Retry on the no-data view: reloads the article and shows the loading screen again.
 */
package unnamed;

import android.view.View;

class NewsDetailRetryClickListener implements View.OnClickListener {

	final NewsDetailDataCallback parent;

	NewsDetailRetryClickListener(NewsDetailDataCallback parent) {
		super();
		this.parent = parent;
	}

	/*
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		parent.fragment.loadData(true, true);
	}

}
