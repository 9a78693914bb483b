/*
 * Base page with a tab title bar, a subscribe icon and a ViewPager kept in step both ways: tapping
 * a tab moves the pager, selecting a page highlights its tab, and both paths update currentPage.
 * initViews builds the title bar and pager, calls the subclass's initPages and only then binds the
 * listeners; releaseViews drops the view references.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.zenravio.yule.R;
import com.zenravio.yule.home.TabsTitle;

/**
 * 带有标签条、订阅图标和ViewPager的页面
 */
public abstract class TabPagerFragment extends TitleBarFragment {

    /**
     * 标签条
     */
    protected TabsTitle tabsTitle;

    protected ImageView titleIcon;

    /**
     * 页面容器
     */
    protected ViewPager viewPager;

    /**
     * 当前页码
     */
    int currentPage = 0;

    @Override
    public void initViews() {
        setTitleBarLayout(R.layout.bar_titles_right);
        TopBarViews topBar = getTitleBar();
        tabsTitle = (TabsTitle) topBar.getTitleView();
        titleIcon = ((ImageView) topBar.getIconView());
        titleIcon.setImageResource(ThemeAttrs.resolveAttrResourceId(getActivity(), R.attr.bar_subscribe));
        ensureFrameLayout();
        setCustomLayout(R.layout.widget_pager);
        viewPager = (ViewPager) getCustomView();
        // initPages runs after viewPager is assigned but before the listeners are bound, so
        // setting up pages there triggers no tab or hook callbacks.
        initPages();
        bindListeners();
    }

    @Override
    public void releaseViews() {
        tabsTitle = null;
        titleIcon = null;
        viewPager = null;
    }


    /**
     * 初始化页面
     */
    public abstract void initPages();

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        tabsTitle.setListener(new TabSelectListener(this));

        viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
    }

    /**
     * Empty hook called after the pager selects a page; a subclass may override it to react to the
     * new index.
     */
    public void onTabChanged2(int index) {
    }

    public int getCurrentPage() {
        return currentPage;
    }
}
