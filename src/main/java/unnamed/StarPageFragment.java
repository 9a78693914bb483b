/*
 * Shows subscribed stars as pager tabs. The list comes first from the home activity's in-memory
 * cache, then from the cache helper's stored list, then from the network through StarListCallback.
 * Every list that is shown is written back to the in-memory cache. loadCallback holds the one live
 * request, so replies to older requests are dropped.
 */
package unnamed;

import com.zenravio.yule.base.Yule;
import com.zenravio.yule.home.HomeActivity;

import java.util.List;

public class StarPageFragment extends TabPagerFragment {
    StarPagerAdapter pagerAdapter;
    DataCallback loadCallback;

    public StarPageFragment() {
        tag = "StarPageFragment";
    }

    @Override
    public void onTabChanged(int position) {
        // Position 5 reselects the current page and position 6 also refreshes it. Any other value
        // reloads the list behind a loading screen.
        if (position == 5) {
            if (pagerAdapter != null) {
                pagerAdapter.selectTab(getCurrentPage());
            }
        } else if (position == 6) {
            if (pagerAdapter != null) {
                pagerAdapter.selectAndLoadTab(getCurrentPage());
            }
        } else {
            loadStars(true, false);
        }
    }

    /**
     * With both flags set, a non-empty stored list is shown at once and followed by a silent
     * network refresh. A missing or empty list falls back to the loading screen. With
     * clearContainer false, no loading screen appears and errors other than -12 stay hidden.
     */
    public void loadStars(boolean clearContainer, boolean loadCache) {
        if (clearContainer) {
            if (loadCache) {
                List stars = Yule.getCacheHelper().loadCachedStars();
                if (stars != null && stars.size() > 0) {
                    showStars(stars);
                    loadStars(false, false);
                    return;
                }
            }
            LoadingUtil.showLoading(getFrameLayout());
        }
        // Replacing the field invalidates any earlier callback that is still pending.
        loadCallback = new StarListCallback(this, clearContainer);
        Yule.getCacheHelper().queueStatusAction(loadCallback);
    }

    @Override
    public void initViews() {
        super.initViews();
        getTitleBar().getRightButton().setOnClickListener(new StarSubscribeClickListener(this));
        bindListeners();
    }

    @Override
    public void releaseViews() {
        super.releaseViews();
        pagerAdapter = null;
        loadCallback = null;
    }

    @Override
    public void initPages() {
        pagerAdapter = new StarPagerAdapter(getActivity(), viewPager, tabsTitle, null);
        viewPager.setAdapter(pagerAdapter);
    }

    public void bindListeners() {
        List cachedTabs = (List) HomeActivity.getCachedObject(getActivity(), "TabStarList");
        if (cachedTabs != null) {
            showStars(cachedTabs);
        } else {
            loadStars(true, true);
        }
        CommentMenu.showGuide(1, getActivity(), ((HomeActivity) getActivity()).rootLayout);
    }

    void showStars(List stars) {
        // Needs pagerAdapter, which initPages creates.
        HomeActivity.putCachedObject(getActivity(), "TabStarList", stars);
        pagerAdapter.setTabs(stars);
        pagerAdapter.notifyDataSetChanged();
    }
}
