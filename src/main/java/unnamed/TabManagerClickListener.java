/*
 * Per-tab click handler for TabManager: selects the tab, shows it, and logs a stats event with the
 * manager's tag for two page types.
 */
package unnamed;

import android.view.View;

class TabManagerClickListener implements View.OnClickListener {

	final TabManager manager;
	final int index;
	
	TabManagerClickListener(TabManager fm, int index) {
		this.manager = fm;
		this.index = index;
	}
	
	@Override
	public void onClick(View view) {
		manager.selectTab(index);
		// Runs on every click, even on the already-selected tab.
		manager.selectedTab.onShow();
		if(manager.selectedTab instanceof NewsListFragment){
			StatsTracker.trackEvent(manager.context,"pager_star_trip",manager.tag);
		}else if(manager.selectedTab instanceof StarTripPage){
			StatsTracker.trackEvent(manager.context,"pager_star_news",manager.tag);
		}
		
	}
}
