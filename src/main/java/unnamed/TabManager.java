/*
 * Switches tabs like TabFragment does, driven by a Context rather than a fragment. buildTabs
 * inflates the container and one title view per BasePage, each with a TabManagerClickListener, but
 * selects nothing; callers call selectTab or resetTab and then show getTabContainer. selectTab
 * here does not call onShow, which the click listener does, and tag is passed with stats events.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravio.yule.R;

public class TabManager {
	
	private ViewGroup tabContainer;
	private BasePage[] tabs;
	protected BasePage selectedTab;
	Context context;
	/**
	 * Empty by default, so stats calls get a non-null tag unless setTag(null) is used.
	 */
	String tag = "";
	
	public TabManager(Context ctx,BasePage[] tabs){
		context = ctx;
		this.tabs = tabs;
	}

	private void addToContainer(View view) {
		view.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		// A view may have only one parent, so it is detached first.
		if (view.getParent() != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			parent.removeView(view);
		}
		tabContainer.addView(view);
	}

	private void removeFromContainer(View view) {
		tabContainer.removeView(view);
	}
	
	public BasePage getSelectedTab(){
		return selectedTab;
	}
	
	public BasePage getTab(int index){
		// An out-of-range index throws ArrayIndexOutOfBoundsException.
		return tabs[index];
	}
	
	public void setTag(String tag){
		this.tag = tag;
	}
	
	public View getTabContainer(){
		return tabContainer;
	}

	public void selectTab(int index) {
		BasePage tab = tabs[index];
		// Reselecting the current tab changes nothing.
		if (selectedTab != tab) {
			if (selectedTab != null) {
				removeFromContainer(selectedTab.getView());
				selectedTab.onHide();
				selectedTab.titleView.setTextColor(0xff333333);
				selectedTab.indicatorView.setSelected(false);
			}
			tab.titleView.setTextColor(0xfff1c40f);
			tab.indicatorView.setSelected(true);
			if (tab.getView() == null) {
				tab.createView();
			}
			addToContainer(tab.getView());
			selectedTab = tab;
		}
	}
	
	public void buildTabs(){
		LayoutInflater inflater = LayoutInflater.from(context);
		// selectTab needs this container and each tab's title and indicator views, so buildTabs
		// must run first.
		tabContainer = (ViewGroup) inflater.inflate(R.layout.main_tab, null);
		LinearLayout tabbar = (LinearLayout) tabContainer.findViewById(R.id.tab_bar);
		int count = tabs.length;
		tabbar.removeAllViews();
		for (int i = 0; i < count; ++i) {
			BasePage tab = tabs[i];
			tab.tabView = inflater.inflate(R.layout.item_tab_title, tabbar, false);
			tabbar.addView(tab.tabView);
			tab.tabView.setOnClickListener(new TabManagerClickListener(this, i));
			tab.titleView = (TextView) tab.tabView.findViewById(R.id.tab_title);
			tab.titleView.setText(tab.title);
			tab.indicatorView = tab.tabView.findViewById(R.id.tab_indicator);
		}
	}
	
	public void resetTab(){
		// Needs at least two tabs; when tab 0 is already selected, selectTab(0) does nothing.
		if(selectedTab == this.tabs[1]){
			BasePage tab = selectedTab;
			removeFromContainer(tab.getView());
			tab.onHide();
			tab.titleView.setTextColor(0xff333333);
			tab.indicatorView.setSelected(false);
		}
		selectTab(0);
	}
}
