/*
 * Click handler for one tab of a TabFragment: selects tabs[index] and, when that tab is a
 * TopicListFragment, logs a stats event chosen by its type.
 */
package unnamed;

import android.view.View;

class TabClickListener implements View.OnClickListener {

	final TabFragment fragment;
	final int index;
	
	TabClickListener(TabFragment fragment, int index) {
		this.fragment = fragment;
		this.index = index;
	}
	
	@Override
	public void onClick(View view) {
		fragment.selectTab(index);
		if(fragment.tabs[index] instanceof TopicListFragment){
			TopicListFragment tab = (TopicListFragment)fragment.tabs[index];
			int type = tab.getType();
			// Types other than 0 and 1 log nothing.
			if(type == 0){
				StatsTracker.trackEvent(fragment.getActivity(), "page_topic_new");
			}else if(type == 1){
				StatsTracker.trackEvent(fragment.getActivity(), "page_topic_hot");
			}
		}
	}
}
