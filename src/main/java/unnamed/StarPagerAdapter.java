/*
 * Builds one pager page per star, plus an optional leading header item. Each page is a TabManager
 * holding a news list and a trip page. Pages removed by the pager go to recycledItems and are
 * reused before new ones are built, and live pages are indexed by position so the selection calls
 * can reach them. setTabs replaces the list, updates the titles and jumps back to the first page.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.zenravio.yule.home.TabsTitle;

import java.util.ArrayList;
import java.util.List;

public class StarPagerAdapter extends CountedPagerAdapter {
    /**
     * Maps position to live TabManager; instantiateItem adds entries and destroyItem removes them.
     */
    SparseArray pages;
    /**
     * Detached TabManagers waiting for reuse; instantiateItem takes the first one.
     */
    private List recycledItems;
    Activity activity;

    private ViewPager viewPager;
    private TabsTitle tabsTitle;
    private List tabList;
    private ChannelBase headerItem;

    public StarPagerAdapter(Activity activity, ViewPager viewPager, TabsTitle tabsTitle, ChannelBase headerItem) {
        pages = new SparseArray();
        recycledItems = new ArrayList();
        this.viewPager = viewPager;
        this.tabsTitle = tabsTitle;
        this.headerItem = headerItem;
        this.activity = activity;
    }

    public void selectTab(int position) {
        viewPager.setCurrentItem(position, false);
         // Nothing is selected if the position has no live page.
         TabManager manager = (TabManager) pages.get(position);
        if (manager != null) {
            manager.getSelectedTab().onSelected();
        }
    }

    public void setTabs(List tabs) {
        tabList = tabs;
        notifyDataSetChanged();
        tabsTitle.setTitles(headerItem, tabs);
        viewPager.setCurrentItem(0, false);
    }

    /**
     * Any failure, including a position without a live page, is caught and only logged.
     */
    public void selectAndLoadTab(int position) {
        viewPager.setCurrentItem(position, false);
        TabManager manager;
        try {
            manager = (TabManager) pages.get(position);
            manager.getSelectedTab().refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A header shifts list indices by one; for example, with a header, position 3 returns tabList
     * item 2.
     */
    public ChannelBase getItem(int position) {
        if (headerItem != null) {
            if (position == 0) {
                return headerItem;
            }
            position--;
        }
        return (ChannelBase) tabList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        pages.remove(position);
        TabManager manager = (TabManager) object;
        recycledItems.add(manager);
        container.removeView(manager.getTabContainer());
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so a header alone gives a count of 1.
        int count = tabList == null ? 0 : tabList.size();
        if (headerItem != null) {
            count++;
        }
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TabManager manager;
        // A reused manager is reset and pointed at the new item's channel and star id, so nothing
        // from its previous position carries over.
        if (recycledItems.size() == 0) {
            manager = new TabManager(container.getContext(),
                    new BasePage[]{new NewsListFragment(container.getContext()), new StarTripPage(activity, container.getContext())});
            manager.buildTabs();
        } else {
            manager = (TabManager) recycledItems.remove(0);
        }
        container.addView(manager.getTabContainer());
        manager.setTag(getItem(position).name);
        manager.resetTab();
        ((NewsListFragment) manager.getTab(0)).openChannel(getItem(position));
        ((StarTripPage) manager.getTab(1)).setStarId(getItem(position).id);
        manager.getSelectedTab().onShow();
        // The page is recorded so that selectTab and selectAndLoadTab can find it.
        pages.put(position, manager);
        return manager;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        TabManager manager = (TabManager) object;
        return manager.getTabContainer() == view;
    }
}
