/*
 * Hosts the four-tab home screen. A bottom tab bar swaps fragments into the home_content
 * container, and red dots on the tabs mirror the unread list passed to onResult. A small LRU cache
 * lets fragments stash page data, and onDataChanged wipes it. In onCreate the cache is created, a
 * HomeDataCallback is queued with Yule's cache helper, and unregisterObserver inflates the layout,
 * wires the tabs and adds the first ChannelFragment. Tab clicks go through showFragment, which
 * keeps currentFragment in step with what the fragment manager shows; onActivityResult,
 * onDataChanged and onResult all act on that field.
 */
package com.zenravio.yule.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.LruCache;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zenravio.yule.R;
import com.zenravio.yule.base.BaseActivity;
import com.zenravio.yule.base.Yule;

import java.util.List;

import unnamed.BaseFragment;
import unnamed.ChannelFragment;
import unnamed.HideAnimationListener;
import unnamed.HomeDataCallback;
import unnamed.PersonPageFragment;
import unnamed.StarPageFragment;
import unnamed.HotTopicFragment;
import unnamed.StatsTracker;
import unnamed.ToastUtil;
import unnamed.ToolbarVisibilityController;

public class HomeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Event time of the last back press that only showed the exit hint. It starts at 0, so the
     * first press always shows the hint.
     */
    private long lastBackPressTime = 0;
    private View tabsView;
    private View channelTab, channelRedDot;
    private View starTab, starRedDot;
    private View topicTab, topicRedDot;
    private View personTab, personRedDot;
    /**
     * The tab view currently marked selected. It starts as channelTab and is replaced in onClick.
     */
    private View selectedTab;
    /**
     * The fragment last handed to the fragment manager. showFragment compares its tag with the
     * next fragment's tag to tell a repeat tap from a real switch.
     */
    private BaseFragment currentFragment;
    /**
     * Built once and reused on every visit to the person tab, whereas the other three tabs get a
     * new fragment on each switch.
     */
    private PersonPageFragment personFragment;
    private Animation showAnimation;
    private Animation hideAnimation;
    /**
     * Holds at most 15 entries, because LruCache counts each entry as 1 unless sizeOf is
     * overridden. It is set to null in onDestroy, after which getCache returns null and putCache
     * does nothing.
     */
    private LruCache cache;
    /**
     * Host of the popups and guides shown over the home screen.
     */
    public ViewGroup rootLayout;

    /**
     * Receives the offset worked out in updateSlideOffset and the show request from
     * registerObserver.
     */
    private ToolbarVisibilityController slideController = new ToolbarVisibilityController(
            this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on only while the person page is the current fragment; on any other
        // tab they stop at the base class.
        if (currentFragment == personFragment) {
            if (currentFragment != null) {
                currentFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Each branch records a stats event and shows its page. The first three also hide their red
     * dot and call resetHint with the same number (1, 2 or 3) that onResult checks for that tab.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tab_channel:
                StatsTracker.onEvent(HomeActivity.this, "page_headline");
                showFragment(new ChannelFragment());
                // 有未读文章
                if (channelRedDot.getVisibility() == View.VISIBLE) {
                    channelRedDot.setVisibility(View.INVISIBLE);
                    if (getObserver() != null)
                        getObserver().store.resetHint(1);
                }
                break;
            case R.id.tab_star:
                StatsTracker.onEvent(HomeActivity.this, "page_star");
                showFragment(new StarPageFragment());
                // 有未读文章
                if (starRedDot.getVisibility() == View.VISIBLE) {
                    starRedDot.setVisibility(View.INVISIBLE);
                    if (getObserver() != null)
                        getObserver().store.resetHint(2);
                }
                break;
            case R.id.tab_topic:
                StatsTracker.onEvent(HomeActivity.this, "page_topic");
                showFragment(new HotTopicFragment());
                // 有未读文章
                if (topicRedDot.getVisibility() == View.VISIBLE) {
                    topicRedDot.setVisibility(View.INVISIBLE);
                    if (getObserver() != null)
                        getObserver().store.resetHint(3);
                }
                break;
            case R.id.tab_person:
                StatsTracker.onEvent(HomeActivity.this, "page_my");
                if (personFragment == null) {
                    personFragment = new PersonPageFragment();
                }
                showFragment(personFragment);
                break;
            default:
                break;
        }
        // Runs after every branch, the default one included, so whatever view was clicked becomes
        // the selected tab.
        selectedTab.setSelected(false);
        selectedTab = view;
        selectedTab.setSelected(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        // The cache exists before unregisterObserver adds the first fragment. That call inflates
        // the layout and fills the tab, red dot and animation fields that every later method uses.
        cache = new LruCache(15);
        registerYuleListener();
        unregisterObserver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        channelTab = null;
        starTab = null;
        topicTab = null;
        personTab = null;
        selectedTab = null;
        // After these fields are cleared, getCache returns null and putCache is a no-op, so late
        // callers fail quietly instead of touching a dead cache.
        personFragment = null;
        currentFragment = null;
        cache = null;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The first press, or any press more than 2000 ms after the recorded one, shows the hint
        // and is consumed. A second press within 2000 ms clears Yule state and falls through to
        // super. Example: a press at 5000 ms (0 <= 3000) shows the hint and stores 5000. A press
        // at 6500 ms fails 5000 <= 4500, so it exits. A press at 7500 ms instead passes 5000 <=
        // 5500 and shows the hint again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (lastBackPressTime <= event.getEventTime() - 2000) {
                ToastUtil.showToast("再按一次返回键退出应用");
                lastBackPressTime = event.getEventTime();
                return true;
            } else {
                if (Yule.getInstance() != null) {
                    Yule.getInstance().clearState();
                }
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls see it rather than the one that
        // first started the activity.
        setIntent(intent);
    }

    /**
     * Builds the offset as hideheight plus newOffset / (newOffset − oldOffset), falling back to
     * hideheight alone when the two offsets are equal, which avoids dividing by zero. Example:
     * hideheight 100, newOffset 30 and oldOffset 20 give 100 + 30 / 10 = 103. When isHide is true
     * the value goes to setOffset, otherwise to onScrolled.
     */
    public void updateSlideOffset(boolean isHide, int hideheight,
                                  int newOffset, int oldOffset) {
        float offset;
        if (newOffset != oldOffset)
            offset = hideheight
                    + (float) (newOffset)/ (float) (newOffset - oldOffset);
        else
            offset = hideheight;
        if (isHide) {
            slideController.setOffset(offset);
        } else
            slideController.onScrolled(offset);
    }

    public Object getCache(String key) {
        return cache != null ? cache.get(key) : null;
    }

    public void putCache(String key, Object value) {
        if (cache != null) {
            cache.put(key, value);
        }
    }

    /**
     * 页面缓存
     */
    public static Object getCachedObject(Context context, String key) {
        // Any context that is not a HomeActivity, null included, gives null. Code running outside
        // this screen therefore always misses the cache.
        return context instanceof HomeActivity ? ((HomeActivity) context)
                .getCache(key) : null;
    }

    /**
     * 页面缓存
     */
    public static void putCachedObject(Context context, String key,
                                       Object value) {
        // Does nothing for contexts that are not a HomeActivity.
        if (context instanceof HomeActivity)
            ((HomeActivity) context).putCache(key, value);
    }

    /**
     * 切换页面
     */
    private void showFragment(BaseFragment fragment) {
        // A fragment whose tag equals the current one counts as tapping the tab already shown: the
        // current fragment gets onTabChanged(6) and no transaction is made. Otherwise the new
        // fragment replaces the container content. currentFragment is updated before commit, which
        // runs asynchronously. The incoming fragment's tag must not be null, since equals is
        // called on it.
        if (currentFragment != null
                && fragment.tag.equals(currentFragment.tag)) {
            // 点击当前页面
            currentFragment.onTabChanged(6);
        } else {
            currentFragment = fragment;
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.home_content, fragment).commit();
        }
    }

    /**
     * Inflates main_home, and rootLayout becomes the activity's content frame. The four tabs are
     * wired with the channel tab selected. The first ChannelFragment is added rather than replaced
     * because the container starts empty. The hide animation gets a HideAnimationListener holding
     * this activity.
     */
    private void unregisterObserver() {
        setContentView(R.layout.main_home);
        rootLayout = (ViewGroup) findViewById(android.R.id.content);
        tabsView = (View) findViewById(R.id.home_tabs);
        channelTab = findViewById(R.id.tab_channel);
        channelRedDot = findViewById(R.id.tab_channel_red);
        starTab = findViewById(R.id.tab_star);
        starRedDot = findViewById(R.id.tab_star_red);
        topicTab = findViewById(R.id.tab_topic);
        topicRedDot = findViewById(R.id.tab_topic_red);
        personTab = findViewById(R.id.tab_person);
        personRedDot = findViewById(R.id.tab_person_red);

        channelTab.setOnClickListener(this);
        starTab.setOnClickListener(this);
        topicTab.setOnClickListener(this);
        personTab.setOnClickListener(this);
        selectedTab = channelTab;
        selectedTab.setSelected(true);

        currentFragment = new ChannelFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.home_content,
                        currentFragment).commit();

        showAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_in);
        hideAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_out);
        hideAnimation.setAnimationListener(new HideAnimationListener(this));
    }

    private void registerYuleListener() {
        // Queues a HomeDataCallback tied to this activity with Yule's cache helper.
        Yule.getCacheHelper().queueContextRefresh(this, new HomeDataCallback(this));
    }

    /*
     * 清除页面缓存，刷新当前页面
     */
    @Override
    public void onDataChanged(int what) {
        // Cached page data is dropped before the current fragment is told, so a fragment that
        // reloads in onTabChanged finds no old entries. The value of what is passed on unchanged.
        if (cache != null) {
            cache.evictAll();
        }

       if (currentFragment != null) {
       currentFragment.onTabChanged(what);
        }
    }

    /**
     * Values 1, 2 and 3 light the channel, star and topic dots, and any value above 3 lights the
     * person dot. Example: [2, 5] shows the star and person dots and hides the channel and topic
     * dots. Elements must be Integers, because contains compares against boxed Integers and the
     * loop casts each element.
     */
    @Override
    public void onResult(List unReadList) {
        if (unReadList.contains(1)) {
            channelRedDot.setVisibility(View.VISIBLE);
        } else {
            channelRedDot.setVisibility(View.INVISIBLE);
        }
        if (unReadList.contains(2)) {
            starRedDot.setVisibility(View.VISIBLE);
        } else {
            starRedDot.setVisibility(View.INVISIBLE);
        }

        if (unReadList.contains(3)) {
            topicRedDot.setVisibility(View.VISIBLE);
        } else {
            topicRedDot.setVisibility(View.INVISIBLE);
        }

        boolean authUnread = false;
        for (int i = 0; i < unReadList.size(); i++) {
            // Stops at the first value above 3, since one is enough to show the dot.
            if ((Integer) unReadList.get(i) > 3) {
                personRedDot.setVisibility(View.VISIBLE);
                authUnread = true;
                break;
            }
        }

        if (!authUnread)
            personRedDot.setVisibility(View.INVISIBLE);
        // Calls updateTabVisibility only when the person page is the one showing.
        if (currentFragment instanceof PersonPageFragment) {
            ((PersonPageFragment) currentFragment).updateTabVisibility();
        }
    }

    public void registerObserver() {
        // Asks the slide controller to make the bar visible.
        ToolbarVisibilityController.setBarVisibleFrom(slideController, true);
    }

    /**
     * These static accessors expose private fields to code that holds an instance. They do not
     * check the instance for null.
     */
    public static View getTabsView(HomeActivity homeActivity) {
        return homeActivity.tabsView;
    }

    public static BaseFragment getCurrentFragment(HomeActivity homeActivity) {
        return homeActivity.currentFragment;
    }

    public static Animation getShowAnimation(HomeActivity homeActivity) {
        return homeActivity.showAnimation;
    }

    public static Animation getHideAnimation(HomeActivity homeActivity) {
        return homeActivity.hideAnimation;
    }
}
