/*
 * Lets the hosted page set the fragment's title-bar text, casting the title view to a TextView.
 */
package unnamed;

import android.widget.TextView;

class TabTitleCallback implements TitleListener {
	final MainTabFragment fragment;

	TabTitleCallback(MainTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void setTitle(String title) {
		((TextView) this.fragment.getTitleBar().getTitleView()).setText(title);
	}
}
