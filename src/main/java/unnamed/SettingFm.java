/*
 * System settings screen. initViews builds the rows, routes title taps to DebugInfoClick and calls
 * refreshState. refreshState starts a CacheSizeThread, whose result comes back through
 * CacheSizeRunnable into cacheSizeText and cacheState. It also reads stored update info from the
 * "setting" preferences and shows the current account. onClick dispatches each row: sub-fragments,
 * cache clearing with ClearCacheTask, update install or check, rating, feedback behind a login
 * check, and logout behind a confirmation dialog.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.zenravio.yule.R;
import com.zenravio.yule.base.Yule;

import java.text.DecimalFormat;

/***
 * 系统设置
 */
public class SettingFm extends TitleBarFragment implements View.OnClickListener {

    private View checkVersionView;
    private View ratingView;
    private TextView checkText;
    /**
     * Package-private so CacheSizeRunnable and ClearCacheTask can write the size text.
     */
    TextView cacheSizeText;
    private TextView versionText;
    /**
     * Disabled while ClearCacheTask runs and re-enabled in its onResult.
     */
    View clearCacheView;
    private View abortView;
    private View logoutView;
    private TextView userNameText;
    private View messageHint;
    private View declarationView, feedbackView;

    /**
     * True only when the stored update info is valid for the running version; see refreshState.
     */
    private boolean hasUpdate;
    /**
     * Set by refreshAccountText and checked before logout is offered.
     */
    private boolean loggedIn;

    private SharedPreferences prefs;
    private String updateUrl;

    /**
     * Starts at 0 and is written by CacheSizeRunnable afterwards.
     */
    int cacheState;// 1计算中 2 没有卡 3显示存储空间大小
    /**
     * Counts title taps for DebugInfoClick, which resets it at 5.
     */
    int debugTapCount = 0;

    /**
     * Example: below 104857 bytes the result is "0 MB". Below 10 MB one decimal is kept, so
     * 2097152 gives "2.0 MB". From 10 MB up, integer division drops the fraction, so 16252928
     * (15.5 MB) gives "15 MB".
     */
    String formatSize(long paramLong) {
        if (paramLong < 104857L)
            return "0 MB";
        if (paramLong < 10485760L)
            return new DecimalFormat("#0.0 MB").format(paramLong / 1048576.0F);
        return paramLong / 1048576L + " MB";
    }

    private void computeCacheSize() {
        new CacheSizeThread(this).start();
    }

    /**
     * A null current account means logged out. Otherwise the nickname is shown.
     */
    final void refreshAccountText() {
        Supporter localUserModel = Yule.getCacheHelper().getCurrentAccount();
        if (localUserModel != null) {
            loggedIn = true;
            userNameText.setText("当前帐号：" + localUserModel.nickname);
        } else {
            loggedIn = false;
            userNameText.setText("未登录帐号");
        }
    }

    @Override
    public void initViews() {

        setTitle("系统设置");
        getTitleBar().getTitleView().setOnClickListener(new DebugInfoClick(this));
        setCustomView(createContentView());
        refreshState();
    }

    @Override
    public void releaseViews() {

    }

    @SuppressWarnings("deprecation")
    public View createContentView() {
        View localView = getActivity().getLayoutInflater().inflate(
                R.layout.main_setting, null);
        messageHint = localView.findViewById(R.id.setting_message_hint);
        messageHint.setOnClickListener(this);
        clearCacheView = localView.findViewById(R.id.setting_clear_cache);
        clearCacheView.setOnClickListener(this);
        cacheSizeText = (TextView) localView
                .findViewById(R.id.setting_cache_size);
        checkVersionView = localView.findViewById(R.id.setting_check_version);
        checkVersionView.setOnClickListener(this);
        checkText = (TextView) localView.findViewById(R.id.setting_check_text);
        versionText = (TextView) localView.findViewById(R.id.setting_version);
        ratingView = localView.findViewById(R.id.setting_rating);
        ratingView.setOnClickListener(this);
        abortView = localView.findViewById(R.id.setting_abort);
        abortView.setOnClickListener(this);
        declarationView = localView.findViewById(R.id.setting_declaration);
        declarationView.setOnClickListener(this);
        feedbackView = localView.findViewById(R.id.setting_feedback);
        feedbackView.setOnClickListener(this);
        logoutView = localView.findViewById(R.id.setting_logout);
        logoutView.setOnClickListener(this);
        userNameText = (TextView) localView.findViewById(R.id.setting_user_name);
        return localView;
    }

    /**
     * The text and state set here are overwritten by CacheSizeRunnable once the background size
     * arrives.
     */
    public void refreshState() {
        computeCacheSize();
        cacheState = 1;
        cacheSizeText.setText("正在计算中..");

        prefs = getActivity().getSharedPreferences("setting",0);
        hasUpdate = prefs.getBoolean("is_update", false);
        updateUrl = prefs.getString("update_url", null);
        int newVersion = prefs.getInt("current_version", 0);
        // Update info counts only if the flag is set, a URL exists and the stored version equals
        // the running version code. Example: a stored 12 while version 13 runs means no update is
        // offered, only a fresh check.
        if ((!hasUpdate) || (updateUrl == null)
                || (newVersion != Yule.getVersionCode())) {
            hasUpdate = false;
            checkText.setText("检查新版本");
            this.versionText
                    .setText("当前版本："
                            + Yule.getVersionName());
        } else {
            checkText.setText("安装新版本");
            this.versionText.setText("您有新版本可以更新!");
        }

        refreshAccountText();
    }

    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
        case R.id.setting_message_hint:
            NavigationUtil.openFragment(getActivity(), MessageSettingFm.class);

            break;
        case R.id.setting_clear_cache:

            // State 0, not yet computed, matches no branch, so the tap is ignored. Only state 3
            // starts a clear, and the row stays disabled until ClearCacheTask finishes.
            if (cacheState == 2) {
                ToastUtil.showToastReplacing("未检测到SD卡");
            } else {
                if (cacheState == 1) {
                    ToastUtil.showToastReplacing("正在计算缓存中..");
                }
                if (cacheState == 3) {
                    ToastUtil.showToastReplacing("正在清空缓存中...");
                    clearCacheView.setEnabled(false);
                    Yule.registerListener(new ClearCacheTask(this));
                }
            }
            break;
        case R.id.setting_check_version:
            StatsTracker.onEvent(getActivity(), "check_new",
                    "设置");
            if (hasUpdate) {
                // The stored update keys are removed before downloading, so the next refreshState
                // shows the check-version text again.
                prefs.edit().remove("is_update").remove("update_url")
                        .remove("current_version").commit();
                ApkDownloader.downloadApk(getActivity(), updateUrl);
            } else {
                UpdateChecker.checkUpdate(getActivity(), true);
            }

            break;
        case R.id.setting_rating:
            StatsTracker.onEvent(getActivity(), "score",
                    "设置");
            MarketLauncher.openMarket(getActivity());
            break;
        case R.id.setting_abort:
            NavigationUtil.openFragment(getActivity(), AboutFm.class);

            break;
        case R.id.setting_declaration:
            NavigationUtil.openFragment(getActivity(), DisclaimerFm.class);
            break;
        case R.id.setting_feedback:
            StatsTracker.onEvent(getActivity(), "feedback",
                    "设置");
            // The feedback fragment opens only when requireLogin returns true. The string passed
            // in is the prompt it shows.
            if (UserSessionUtils.requireLogin(getActivity(), "登录帐号反馈问题以便我们与您联系哦")) {
                NavigationUtil.openFragment(getActivity(), FeedbackFm.class);
            }
            break;
        case R.id.setting_logout:
            // Relies on loggedIn from the most recent refreshAccountText call.
            if (!loggedIn) {
                ToastUtil.showToast("当前没有登录账号");
            } else {
                DialogMenus.show(getActivity(), "确定退出账号吗?", "退出账号",
                        "取消", new LogoutClickListener(this));
            }
            break;
        default:
            break;
        }

    }
}
