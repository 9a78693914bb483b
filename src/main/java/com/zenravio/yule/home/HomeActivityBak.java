/*
 * Builds an older home screen with a sliding side menu, a TabsTitle strip above a paging view, and
 * menu items that change with login state. onCreate runs in a fixed order: it queues an ad
 * callback with Yule's cache helper, gathers menu widgets and animations in initMenu, attaches
 * listeners in bindListeners, queues profile and logout callbacks, and puts the menu into its
 * logged-out look. Most behaviour lives in separate listener and task classes. Each receives this
 * activity and reaches its private fields through the static accessors at the end. Loading waits
 * until the window first gains focus, when a HomeLoadTask is posted to handler2.
 */
package com.zenravio.yule.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.view.FixViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenravio.yule.R;
import com.zenravio.yule.base.AppLauncherReceiver;
import com.zenravio.yule.base.BaseActivity;
import com.zenravio.yule.base.Yule;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChannelPagerAdapter;
import unnamed.RecommendCountCallback;
import unnamed.SubscriptionListCallback;
import unnamed.HomeRefreshTask;
import unnamed.HomeLoadTask;
import unnamed.ViewSwapAnimationListener;
import unnamed.MenuClickListener;
import unnamed.TabPagerSetter;
import unnamed.MenuPageChangeListener;
import unnamed.RefreshButtonClickListener;
import unnamed.OpenActivityClickListener;
import unnamed.UnreadCountCallback;
import unnamed.HomeBakAdCallback;

import zrc.view.slidingmenu.SlidingMenu;

public class HomeActivityBak extends BaseActivity {

    private TabsTitle tabsTitle;
    private FixViewPager viewPager;
    private ImageView sinaIcon, qqIcon, tcIcon, rrIcon;
    private View leftArea, rightArea;
    private SlidingMenu slidingMenu;
    private ChannelPagerAdapter pagerAdapter;
    private Animation exitAnimation, enterAnimation;

    private View menuView, logonView, logoffView;
    private TextView settingItem;
    private TextView settingNum;
    private TextView newsItem;
    private TextView favoriteItem;
    private TextView commentItem;
    private TextView commentNum;
    private TextView searchItem;
    private TextView offlineItem;
    private TextView offlineNum;

    private TextView userName;
    private ImageView userPhoto;
    private View userEditView;

    /**
     * Replaced as a whole through setItems.
     */
    private List items = new ArrayList();
    /**
     * Written only through setCurrentIndex.
     */
    private int currentIndex = 0;
    /**
     * This class only ever sets the flag to false, in updateMenuState; outside code reads it
     * through isLoggedIn.
     */
    private boolean loggedIn = false;

    private long lastBackPressTime = 0;

    /**
     * A Handler created with no arguments is bound to the looper of the thread that constructs the
     * activity, so posted tasks run on that thread.
     */
    private Handler handler2 = new Handler();
    /**
     * Set at the end of onCreate and cleared the first time the window gains focus, so the load
     * task is posted once.
     */
    private boolean firstFocus = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // bindListeners must follow initMenu, because it uses exitAnimation and the menu widgets
        // that initMenu fills. refreshMenu likewise needs the logon and logoff views.
        super.onCreate(null);

        Yule.getCacheHelper().queueContextRefresh(this, new HomeBakAdCallback(this));
        initMenu();
        loadData();
        bindListeners();
        registerObserver();
        refreshMenu(false);
        firstFocus = true;

        tag = "HomeActivity";
    }

    @Override
    protected void onDestroy() {
        // The receiver's static flag is set before the base class tears the activity down.
        AppLauncherReceiver.directLaunch = true;
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The first back press, or one more than 2000 ms after the last recorded press, is
        // consumed silently and only its time is stored. A second press within 2000 ms falls
        // through to super. The menu key is forwarded to the sliding menu and consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (lastBackPressTime <= event.getEventTime() - 2000) {
                lastBackPressTime = event.getEventTime();
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            slidingMenu.b();
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // 首次获得焦点时加载
        if (hasFocus && firstFocus) {
            // The flag is cleared before posting, so later focus changes do not queue another
            // load. Posting through handler2 runs the task after the current focus callback has
            // returned.
            firstFocus = false;
            handler2.post(new HomeLoadTask(this));
        }
    }

    /**
     * Acts only when account slot 0 is empty; with an account present, the menu is left as it is.
     */
    public void refreshMenu(boolean openMenu) {
        // 没有登录
        if (Yule.getCacheHelper().getAccount(0) == null) {
            updateMenuState(openMenu);
        }
    }

    private void updateMenuState(boolean openMenu) {
        int color = 0xff646464;
        // With openMenu true, the logon view plays exitAnimation, and whatever follows is left to
        // the listener set on it in bindListeners. Otherwise the logoff view is shown and the
        // logon view is hidden at once.
        if (openMenu) {
            logonView.startAnimation(exitAnimation);
        } else {
            logoffView.setVisibility(View.VISIBLE);
            logonView.setVisibility(View.GONE);
        }
        loggedIn = false;
        // Switches the comment and favourite items to their off icons, greys their text with
        // 0xff646464, disables them and hides the comment count.
        commentItem.setCompoundDrawablesWithIntrinsicBounds(
                null,
                getResources()
                        .getDrawable(R.drawable.menu_img_comment_off), null, null);
        favoriteItem.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.menu_img_favorite_off),
                null, null);
        commentItem.setTextColor(color);
        favoriteItem.setTextColor(color);
        commentItem.setEnabled(false);
        favoriteItem.setEnabled(false);
        commentNum.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onUserReady() {
        // Posting through the view pager queues the refresh on the UI thread to run after the
        // current callback.
        viewPager.post(new HomeRefreshTask(this));
    }

    public void registerObserver() {
        // Queues an UnreadCountCallback and a RecommendCountCallback with Yule's cache helper;
        // each one gets this activity.
        Yule.getCacheHelper().queueProfileAction(new UnreadCountCallback(this));
        Yule.getCacheHelper().queueLogoutAction(new RecommendCountCallback(this));
    }

    public void unregisterObserver() {

        // Queues a SubscriptionListCallback with Yule's cache helper.
        Yule.getCacheHelper().queueStatusAction(new SubscriptionListCallback(this));
    }

    private void initMenu() {
        slidingMenu = new SlidingMenu(this);
        slidingMenu.a(0);
        slidingMenu.b(0);
        slidingMenu.a(0.82f);
        slidingMenu.b(0.35f);
        viewPager.setAdapter(pagerAdapter);

        // The menu widgets are looked up inside menuView's subtree, not in the activity layout.
        logoffView = menuView.findViewById(R.id.menu_logoff);
        logonView = menuView.findViewById(R.id.menu_logon);
        commentItem = (TextView) menuView.findViewById(R.id.menu_item_comment);
        favoriteItem = (TextView) menuView
                .findViewById(R.id.menu_item_favorite);
        searchItem = (TextView) menuView.findViewById(R.id.menu_item_search);
        newsItem = (TextView) menuView.findViewById(R.id.menu_item_news);
        offlineItem = (TextView) menuView.findViewById(R.id.menu_item_offline);
        settingItem = (TextView) menuView.findViewById(R.id.menu_item_setting);
        commentNum = (TextView) menuView
                .findViewById(R.id.menu_item_comment_num);
        offlineNum = (TextView) menuView
                .findViewById(R.id.menu_item_offline_num);
        settingNum = (TextView) menuView
                .findViewById(R.id.menu_item_setting_num);
        userEditView = menuView.findViewById(R.id.menu_user_edit);
        userPhoto = (ImageView) menuView.findViewById(R.id.menu_user_photo);
        userName = (TextView) menuView.findViewById(R.id.menu_user_name);
        sinaIcon = (ImageView) menuView.findViewById(R.id.menu_user_sina);
        qqIcon = (ImageView) menuView.findViewById(R.id.menu_user_qq);
        tcIcon = (ImageView) menuView.findViewById(R.id.menu_user_tc);
        rrIcon = (ImageView) menuView.findViewById(R.id.menu_user_rr);
        // bindListeners and updateMenuState use these animations, so initMenu must run before
        // both.
        enterAnimation = AnimationUtils.loadAnimation(this, R.anim.top_enter);
        exitAnimation = AnimationUtils.loadAnimation(this, R.anim.top_exit);

        SystemClock.sleep(200);

        slidingMenu.b(tabsTitle);
        slidingMenu.b(viewPager);
        slidingMenu.a(menuView);
    }

    private void bindListeners() {
        // Handles what happens after the logon view animates out in updateMenuState(true).
        exitAnimation.setAnimationListener(new ViewSwapAnimationListener(this));

        // One listener instance is shared by seven views, so it has to tell clicks apart by the
        // view it receives.
        MenuClickListener menuClickListener = new MenuClickListener(this);
        commentItem.setOnClickListener(menuClickListener);
        favoriteItem.setOnClickListener(menuClickListener);
        searchItem.setOnClickListener(menuClickListener);
        newsItem.setOnClickListener(menuClickListener);
        offlineItem.setOnClickListener(menuClickListener);
        settingItem.setOnClickListener(menuClickListener);
        userEditView.setOnClickListener(menuClickListener);

        // Taps on the title strip go to TabPagerSetter and swipes of the view pager go to
        // MenuPageChangeListener. Both hold this activity.
        tabsTitle.setListener(new TabPagerSetter(this));
        viewPager.setOnPageChangeListener(new MenuPageChangeListener(this));

        // The left header area gets a refresh listener and the right one a listener that opens
        // another screen.
        leftArea.setOnClickListener(new RefreshButtonClickListener(this));
        rightArea.setOnClickListener(new OpenActivityClickListener(this));
    }

    private void loadData() {
    }

    private void openActivity(Class page) {
    }

    public static View getLogoffView(HomeActivityBak homeActivity) {
        return homeActivity.logoffView;
    }

    public static View getLogonView(HomeActivityBak homeActivity) {
        return homeActivity.logonView;
    }

    public static Animation getEnterAnimation(HomeActivityBak homeActivity) {
        return homeActivity.enterAnimation;
    }

    public static TextView getCommentNum(HomeActivityBak homeActivity) {
        return homeActivity.commentNum;
    }

    public static TextView getSettingNum(HomeActivityBak homeActivity) {
        return homeActivity.settingNum;
    }

    public static ChannelPagerAdapter getPagerAdapter(
            HomeActivityBak homeActivity) {
        return homeActivity.pagerAdapter;
    }

    public static Handler getHandler(HomeActivityBak homeActivityBak) {
        return homeActivityBak.handler2;
    }

    /**
     * Returns the index it stored, so a call can be used inside an expression.
     */
    public static int setCurrentIndex(HomeActivityBak homeActivity, int index) {
        homeActivity.currentIndex = index;
        return index;
    }

    /**
     * Stores the given list itself as the new item list and returns it.
     */
    public static List setItems(HomeActivityBak homeActivity, List list) {
        homeActivity.items = list;
        return list;
    }

    public static void openPage(HomeActivityBak homeActivity, Class page) {
        // Forwards to the private openActivity.
        homeActivity.openActivity(page);
    }

    public static boolean isLoggedIn(HomeActivityBak homeActivity) {
        return homeActivity.loggedIn;
    }

    public static TabsTitle getTabsTitle(HomeActivityBak homeActivity) {
        return homeActivity.tabsTitle;
    }

    public static SlidingMenu getSlidingMenu(HomeActivityBak homeActivity) {
        return homeActivity.slidingMenu;
    }

    public static FixViewPager getViewPager(HomeActivityBak homeActivityBak) {
        return homeActivityBak.viewPager;
    }
}
