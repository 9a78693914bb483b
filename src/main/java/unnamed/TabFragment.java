/*
 * A fragment whose only custom view is a tab container. setTabs stores the BasePage array,
 * inflates one title view per page into the tab bar, installs the container through the superclass
 * and selects tab 0. Selecting a tab hides the old page, recolours the titles, toggles the
 * indicators and attaches the new page's view, creating that view on first use. setTabs needs an
 * attached activity, since inflation uses getActivity().
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravio.yule.R;

public abstract class TabFragment extends TitleBarFragment {

	private ViewGroup tabContainer;
	BasePage[] tabs;
	protected BasePage selectedTab;
	
	@Override
	public void setCustomView(View view) {
		// Only buildTabs installs a view, through super, so outside calls are refused.
		throw new UnsupportedOperationException();
	}

	public void setTabs(BasePage[] tabs) {
		this.tabs = tabs;
		buildTabs(tabs);
	}

	private void attachTabView(View view) {
		view.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		// A view may have only one parent, so it is detached before being added.
		if (view.getParent() != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			parent.removeView(view);
		}
		tabContainer.addView(view);
	}

	private void detachTabView(View view) {
		tabContainer.removeView(view);
	}
	
	public void selectTab(int index) {
		BasePage tab = tabs[index];
		// Reselecting the current tab is a no-op, so onShow is not repeated.
		if (selectedTab != tab) {
			if (selectedTab != null) {
				detachTabView(selectedTab.getView());
				selectedTab.onHide();
				selectedTab.titleView.setTextColor(0xff333333);
				selectedTab.indicatorView.setSelected(false);
			}
			tab.titleView.setTextColor(0xfff1c40f);
			tab.indicatorView.setSelected(true);
			if (tab.getView() == null) {
				tab.createView();
			}
			attachTabView(tab.getView());
			tab.onShow();
			selectedTab = tab;
		}
	}

	private void buildTabs(BasePage[] tabs) {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		tabContainer = (ViewGroup) inflater.inflate(R.layout.main_tab, null);

		LinearLayout tabbar = (LinearLayout) tabContainer.findViewById(R.id.tab_bar);
		int count = tabs.length;
		tabbar.removeAllViews();
		for (int i = 0; i < count; ++i) {
			BasePage tab = tabs[i];
			tab.tabView = inflater.inflate(R.layout.item_tab_title, tabbar, false);
			tabbar.addView(tab.tabView);
			// Each listener keeps its loop index, so tab i always selects tabs[i].
			tab.tabView.setOnClickListener(new TabClickListener(this, i));
			tab.titleView = (TextView) tab.tabView.findViewById(R.id.tab_title);
			tab.titleView.setText(tab.title);
			tab.indicatorView = tab.tabView.findViewById(R.id.tab_indicator);
		}

		super.setCustomView(tabContainer);
		// An empty tab array throws here.
		selectTab(0);
	}

	@Override
	public void releaseViews() {
		if(tabs != null && tabs.length > 0){
			for(BasePage tab : tabs){
				if(tab != null){
					tab.onDestroy();
				}
			}
		}
		if (tabContainer != null && tabContainer.getParent() != null) {
			ViewGroup parent = (ViewGroup) tabContainer.getParent();
			parent.removeView(tabContainer);
		}
		tabContainer = null;
	}
}
