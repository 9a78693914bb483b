/*
 * Drives the profile page. The login buttons start a platform login guarded by a progress dialog
 * and a timeout task, the photo button picks an image whose file path is uploaded as the avatar,
 * and the download row starts or confirms an offline download. Helper listener classes keep a
 * reference to this fragment and read or write its package-private fields directly. Download state
 * survives view rebuilds: 0 idle, 1 running, 2 finished, with progress kept as a fraction.
 * onTabChanged chooses the visible board and, for a signed-in user, refreshes the unread flags.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenravio.yule.R;
import com.zenravio.yule.base.BaseActivity;
import com.zenravio.yule.base.Yule;
import com.zenravio.yule.home.HomeActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

/**
 * Profile page with two boards: a logout board holding three login buttons, and a login board
 * showing the signed-in user. Views are rebuilt in initViews and dropped in releaseViews, so listeners
 * check pageRoot before touching them.
 */
public class PersonPageFragment extends TitleBarFragment implements View.OnClickListener {
    /**
     * Stores the flag under the same key that onCreate reads back, which selects the sub-activity
     * title style.
     */
    public static void putInSubActivity(Bundle outState, boolean inSubActivity) {
        outState.putBoolean("in_subactivity", inSubActivity);
    }

    /**
     * Root of the inflated layout. It is null between releaseViews and the next initViews, and the
     * download listener checks it before touching any view.
     */
    View pageRoot;
    /**
     * True when the page is opened as a standalone screen. It selects the simple title and skips
     * clearing the home activity's unread hints.
     */
    private boolean inSubActivity;

    private View logoutBoard;
    private View sinaButton;
    private View wechatButton;
    private View tencentButton;

    private View loginBoard;
    ImageView backgroundImage;
    ImageView avatarImage;
    private View takePhotoView;
    private TextView nameText;
    private ImageView flagImage;
    private View commentView;
    private View topicView;
    private View likeView;
    private View commentFlag;
    private View topicFlag;
    private View likeFlag;
    private View downloadView;
    TextView downloadProgressText;
    private View recommendView;
    private View settingView;

    /**
     * Created in initViews and nulled in releaseViews. It posts timeoutTask once an external login
     * result returns.
     */
    Handler timeoutHandler;
    ProgressDialog progressDialog;
    /**
     * Login type of the current attempt (1, 2 or 4 from the buttons). It is used to tag the
     * timeout stats event.
     */
    int loginType;
    /**
     * A single instance, so removeCallbacks cancels exactly the runnable posted in
     * onActivityResult.
     */
    Runnable timeoutTask = new LoginTimeoutTask(this);

    OfflineDownloader offlineDownloader;
    /**
     * Kept across view rebuilds; initViews2 uses it to decide whether the progress label is shown.
     */
    int downloadState;
    /**
     * Last fraction reported by the downloader. A value of exactly 1.0 keeps the label hidden when
     * views are rebuilt.
     */
    float downloadProgress;

    public PersonPageFragment() {
        tag = "PersonPageFragment";
    }

    /**
     * Maps a hint type to its flag view: 1 comment, 2 topic, 3 like. Any other value changes
     * nothing.
     */
    private void setFlagVisibility(int type, int visibility) {
        switch (type) {
            case 1:
                commentFlag.setVisibility(visibility);
                break;
            case 2:
                topicFlag.setVisibility(visibility);
                break;
            case 3:
                likeFlag.setVisibility(visibility);
                break;
        }
    }

    @SuppressLint("NewApi")
    private void loadAvatarFromUri(Uri uri) {
        // From Honeycomb on, the path is read through a CursorLoader whose listener uploads the
        // file. Older versions query synchronously and upload directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            CursorLoader loader = new CursorLoader(getActivity(), uri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            // The listener calls uploadAvatar once the cursor arrives, and startLoading begins the
            // query.
            loader.registerListener(0, new AvatarLoadListener(this));
            loader.startLoading();
        } else {
            Cursor cursor = getActivity().getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            // Uses the first row only; an empty cursor or a null path uploads nothing.
            String fileName = cursor.moveToFirst() ? cursor.getString(0) : null;
            if (fileName != null)
                uploadAvatar(new File(fileName));
            cursor.close();
        }
    }

    /**
     * Shows a message dialog with animated loading text, then queues the file upload. The callback
     * dismisses this dialog and updates the avatar images.
     */
    void uploadAvatar(File avatarFile) {
        Dialog dialog = CommentMenu.showMessageDialog(getActivity(), "正在努力上传头像中", "后台上传", null, null);
        LoadingDotsAnimator.startLoading((TextView) dialog.findViewById(R.id.dialog_simple_msg), "正在努力上传头像中");
        Yule.getCacheHelper().queueFileUpload(avatarFile, new AvatarUploadCallback(this, dialog));
    }

    private void login(int type) {
        // Network state 0 ends the attempt with only a toast.
        if (NetworkUtil.getNetworkState() == 0) {
            ToastUtil.showToast("当前无网络连接");
        } else {
            ((BaseActivity) getActivity()).userId = 1;
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("登录中...");
            loginType = type;
            // The dialog can be cancelled with back but not by an outside touch. Cancelling it
            // calls switchLogin through LoginCancelListener with the same type.
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            progressDialog.setOnCancelListener(new LoginCancelListener(this, type));
            // LoginCallback later cancels the timeout and dismisses this dialog.
            Yule.getCacheHelper().loginPlatform(getActivity(), type,
                    new LoginCallback(this, type));
        }
    }

    /**
     * Clears the home screen's unread hint for one tab type. Outside HomeActivity, or when there
     * is no observer, it does nothing.
     */
    private void markTabRead(int tabType) {
        if (getActivity() instanceof HomeActivity
                && ((HomeActivity) getActivity()).getObserver() != null) {
            ((HomeActivity) getActivity()).getObserver().store.resetHint(tabType);
        }
    }

    /**
     * Inflates the layout without a parent, looks up every view and wires this fragment as the
     * click listener for each clickable row. initViews attaches the root afterwards through
     * setCustomView.
     */
    private void initViews2() {
        pageRoot = getActivity().getLayoutInflater().inflate(
                R.layout.main_person, null);
        logoutBoard = pageRoot.findViewById(R.id.account_logout_board);
        sinaButton = logoutBoard.findViewById(R.id.account_sina);
        sinaButton.setOnClickListener(this);
        wechatButton = logoutBoard.findViewById(R.id.account_wechat);
        wechatButton.setOnClickListener(this);
        tencentButton = logoutBoard.findViewById(R.id.account_tencent);
        tencentButton.setOnClickListener(this);

        loginBoard = pageRoot.findViewById(R.id.account_login_board);
        backgroundImage = (ImageView) loginBoard.findViewById(R.id.account_background);
        avatarImage = (ImageView) loginBoard.findViewById(R.id.account_avatar);
        takePhotoView = loginBoard.findViewById(R.id.account_take_photo);
        takePhotoView.setOnClickListener(this);
        nameText = (TextView) loginBoard.findViewById(R.id.account_name);
        flagImage = (ImageView) loginBoard.findViewById(R.id.account_flag);
        commentView = loginBoard.findViewById(R.id.user_comment);
        commentView.setOnClickListener(this);
        commentFlag = loginBoard.findViewById(R.id.user_comment_flag);
        topicView = loginBoard.findViewById(R.id.user_topic);
        topicView.setOnClickListener(this);
        topicFlag = loginBoard.findViewById(R.id.user_topic_flag);
        likeView = loginBoard.findViewById(R.id.user_like);
        likeView.setOnClickListener(this);
        likeFlag = loginBoard.findViewById(R.id.user_like_flag);

        downloadView = pageRoot.findViewById(R.id.setting_download);
        downloadView.setOnClickListener(this);
        downloadProgressText = (TextView) pageRoot.findViewById(R.id.setting_download_prog);
        // Restores the label from the saved download fields. A running or finished download shows
        // its last percentage, but progress of exactly 1.0 keeps the label hidden. This format
        // drops a zero decimal: 0.5 shows as 50%, while 0.256 shows as 25.6%.
        if (downloadState != 0) {
            downloadProgressText.setVisibility(View.VISIBLE);

            DecimalFormat format = new DecimalFormat("##0.#%");
            if (downloadProgress != 1.0f) {
                downloadProgressText.setText(format.format(downloadProgress));
            } else {
                downloadProgressText.setVisibility(View.INVISIBLE);
            }
        }
        recommendView = pageRoot.findViewById(R.id.setting_recommend);
        recommendView.setOnClickListener(this);
        settingView = pageRoot.findViewById(R.id.setting_setting);
        settingView.setOnClickListener(this);
    }

    /**
     * Needs live views, because it writes to downloadProgressText. It resets progress to 0 and
     * gives the new downloader a listener that writes progress back into this fragment.
     */
    final void startDownload() {
        downloadState = 1;
        downloadProgressText.setVisibility(View.VISIBLE);
        offlineDownloader = new OfflineDownloader();
        offlineDownloader.setListener(new DownloadProgressListener(this));
        downloadProgress = 0.0f;
        downloadProgressText.setText("0%");
        offlineDownloader.requestDownload(getActivity());
    }

    /**
     * Chooses the board based on whether the cache helper holds a current account.
     */
    private void refreshLoginState() {
        if (Yule.getCacheHelper().getCurrentAccount() != null) {
            showUserInfo();
        } else {
            showLogoutBoard();
        }
    }

    private void showLogoutBoard() {
        logoutBoard.setVisibility(View.VISIBLE);
        loginBoard.setVisibility(View.INVISIBLE);
    }

    private void showUserInfo() {
        // Reached from refreshLoginState only after getCurrentAccount returned non-null.
        Supporter user = Yule.getCacheHelper().getCurrentAccount();
        logoutBoard.setVisibility(View.INVISIBLE);
        loginBoard.setVisibility(View.VISIBLE);
        // The avatar size is 100dp in pixels; for example, 300 on a density 3.0 screen.
        int density = (int) (100 * getResources().getDisplayMetrics().density);
        ImageLoader.loadAvatar(avatarImage, backgroundImage, user.avatar, density);
        nameText.setText(user.nickname);
        int resId = 0;
        // The types match the login buttons (1, 2, 4), and each one picks its flag drawable and
        // records a login stats event. Any other type clears the flag image.
        switch (user.type) {
            case 1:
                resId = R.drawable.account_sina_flag;
                StatsTracker.onEvent(getActivity(), "login", "新浪微博");
                break;
            case 2:
                resId = R.drawable.account_tencent_flag;
                StatsTracker.onEvent(getActivity(), "login", "腾讯QQ");
                break;
            case 4:
                resId = R.drawable.account_wechat_flag;
                StatsTracker.onEvent(getActivity(), "login", "微信");
        }
        if (resId != 0) {
            flagImage.setImageResource(resId);
        } else {
            flagImage.setImageDrawable(null);
        }
    }

    @Override
    public void onTabChanged(int position) {
        // Position 2 resets the download state to idle without touching views, and position 6 does
        // nothing. Any other value refreshes the board and, when the signed-in board is visible,
        // its unread flags.
        if (position == 2) {
            downloadState = 0;
        } else if (position != 6) {
            refreshLoginState();
            if (loginBoard.getVisibility() == View.VISIBLE) {
                updateTabVisibility();
            }
        }
    }

    @Override
    public void initViews() {
        // A new handler is created for each view lifetime, since releaseViews nulls it.
        timeoutHandler = new Handler();
        if (inSubActivity) {
            setTitle("个人中心");
        } else {
            setTitleBarLayout(R.layout.bar_title);
            ((TextView) getTitleBar().getTitleView()).setText("个人中心");
        }
        // Views must exist before setCustomView and before onTabChanged, which reads loginBoard.
        initViews2();
        setCustomView(pageRoot);
        // Position 0 takes the refresh branch, choosing the board on first display.
        onTabChanged(0);
        if (getActivity() instanceof HomeActivity) {
            CommentMenu.showGuide(3, getActivity(), ((HomeActivity) getActivity()).rootLayout);
        }
    }

    @Override
    public void releaseViews() {
        // Detaches the root from its container so that a later initViews can attach a freshly
        // inflated one.
        if (pageRoot != null && pageRoot.getParent() != null) {
            ((ViewGroup) pageRoot.getParent()).removeView(pageRoot);
        }
        pageRoot = null;

        logoutBoard = null;
        sinaButton = null;
        wechatButton = null;
        tencentButton = null;

        loginBoard = null;
        backgroundImage = null;
        avatarImage = null;
        takePhotoView = null;
        nameText = null;
        flagImage = null;
        commentView = null;
        topicView = null;
        likeView = null;
        commentFlag = null;
        topicFlag = null;
        likeFlag = null;

        downloadView = null;
        downloadProgressText = null;
        recommendView = null;
        settingView = null;

        // A login dialog that is still showing is closed together with the views.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
        // Cancels any pending timeout run before the handler is dropped.
        timeoutHandler.removeCallbacks(timeoutTask);
        timeoutHandler = null;
    }

    /**
     * Reads the hint ids the home observer reports and shows each flag to match: id 4 for the
     * comment flag, 8 for the topic flag, and 9 or 10 for the like flag. Without HomeActivity, an
     * observer or a hint list, the flags are left as they are.
     */
    public void updateTabVisibility() {
        if (getActivity() instanceof HomeActivity
                && ((HomeActivity) getActivity()).getObserver() != null) {
            List markedTab = ((HomeActivity) getActivity()).getObserver().getHintIds();
            if (markedTab != null) {
                if (markedTab.contains(4)) {
                    setFlagVisibility(1, View.VISIBLE);
                } else {
                    setFlagVisibility(1, View.INVISIBLE);
                }

                if (markedTab.contains(8)) {
                    setFlagVisibility(2, View.VISIBLE);
                } else {
                    setFlagVisibility(2, View.INVISIBLE);
                }

                if (markedTab.contains(10) ||
                        markedTab.contains(9)) {
                    setFlagVisibility(3, View.VISIBLE);
                } else {
                    setFlagVisibility(3, View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is the avatar image pick; any other result starts the login timeout
        if (requestCode == 200
                && resultCode == Activity.RESULT_OK
                && data != null) {
            loadAvatarFromUri(data.getData());
        } else {
            // The delay is 40000 ms, so the timeout task fires 40 seconds after the result returns
            // unless a login callback removes it first.
            timeoutHandler.postDelayed(timeoutTask, 40000);
        }
    }

    @Override
    public void onClick(View clickedView) {
        // The login buttons map to types sina 1, wechat 4 and tencent 2, the same numbers
        // showUserInfo uses to pick the flag.
        switch (clickedView.getId()) {
            case R.id.account_sina:
                login(1);
                break;
            case R.id.account_wechat:
                login(4);
                break;
            case R.id.account_tencent:
                login(2);
                break;
            case R.id.account_take_photo:
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Started from the activity with request code 200, which onActivityResult treats
                // as the avatar pick.
                getActivity().startActivityForResult(intent, 200);
                break;
            case R.id.user_comment:
                // A visible flag marks unread items. Tapping hides it and, on the home screen
                // only, clears the matching hint so updateTabVisibility will not show it again.
                if (commentFlag.getVisibility() == View.VISIBLE) {
                    commentFlag.setVisibility(View.INVISIBLE);
                    if (!inSubActivity) {
                        markTabRead(4);
                    }
                }
                NavigationUtil.openFragment(getActivity(), ReplyTabFragment.class);
                break;
            case R.id.user_topic:
                if (topicFlag.getVisibility() == View.VISIBLE) {
                    topicFlag.setVisibility(View.INVISIBLE);
                    if (!inSubActivity) {
                        markTabRead(8);
                    }
                }
                NavigationUtil.openFragment(getActivity(), MyTopicFragment.class);
                break;
            case R.id.user_like:
                if (likeFlag.getVisibility() == View.VISIBLE) {
                    likeFlag.setVisibility(View.INVISIBLE);
                    if (!inSubActivity) {
                        // The like row covers two hint ids, 10 and 9, just as updateTabVisibility
                        // does.
                        markTabRead(10);
                        markTabRead(9);
                    }
                }
                NavigationUtil.openFragment(getActivity(), FavoriteFragment.class);
                break;
            case R.id.setting_download:
                // A visible label means a download ran or was restored in this view lifetime. The
                // idle state restarts directly without a dialog, and any other state shows the
                // in-progress toast.
                if (downloadProgressText.getVisibility() == View.VISIBLE) {
                    if (downloadState == 0) {
                        if (NetworkUtil.getNetworkState() == 0){
                            ToastUtil.showToast("无网络连接,无法离线下载");
                        }else{
                            startDownload();
                        }
                    } else {
                        ToastUtil.showToast("正在为你下载娱乐资讯中...");
                    }
                } else {
                    // With the label hidden, a finished download only shows a toast. Otherwise the
                    // user confirms through a dialog whose positive button runs
                    // DownloadClickListener.
                    if (NetworkUtil.getNetworkState() == 0){
                        ToastUtil.showToast("无网络连接,无法离线下载");
                    }else {
                        if (downloadState == 2) {
                            ToastUtil.showToast("已下载完毕");
                        } else {
                            CommentMenu.showConfirmDialog(getActivity(), "提示", "Wifi下提前下载好娱乐资讯，"
                                            + "为你省更多流量",
                                    "确定", "取消", new DownloadClickListener(this), null);
                        }
                    }
                }
                break;
            case R.id.setting_recommend:
                NavigationUtil.openFragment(getActivity(), RecommendFragment.class);
                break;
            case R.id.setting_setting:
                NavigationUtil.openFragment(getActivity(), SettingFm.class);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments default to home-screen mode.
        Bundle args = getArguments();
        if (args != null) {
            inSubActivity = args.getBoolean("in_subactivity", false);
        } else {
            inSubActivity = false;
        }
    }
}
