/*
 * Shares text, or an image with text, through the Weibo SDK from a single process-wide instance.
 * getInstance rebinds that instance to the calling activity and rebuilds the SSO handler and share
 * API when the activity changes. The activity is held through a SoftReference. loadData stores the
 * status callback, then starts authorization when no valid token is stored; otherwise it builds a
 * StatusesAPI from the stored token and posts the status. The activity must forward
 * onActivityResult and onNewIntent so that the SSO flow and share responses complete.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.openapi.LogoutAPI;
import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.sina.weibo.sdk.openapi.UsersAPI;

import java.lang.ref.SoftReference;

class WeiboShareHelper extends ActivityResultHandler {
    private static WeiboShareHelper instance;

    StatusesAPI statusesApi;
    private IWeiboShareAPI shareApi;
    private SsoHandler ssoHandler;
    /**
     * A new AuthResult is made on each addListener call, and getPageCache returns it.
     */
    AuthResult pageCache = null;
    Oauth2AccessToken accessToken;
    /**
     * Held softly so that this instance alone does not keep the activity reachable; get can return
     * null once the activity is collected.
     */
    SoftReference activityRef;
    StatusCallback shareCallback;

    /**
     * synchronized so that two callers cannot both create the instance; every call still rebinds
     * to the caller's activity.
     */
    public static synchronized WeiboShareHelper getInstance(Activity activity) {
        if (instance == null) {
            instance = new WeiboShareHelper();
        }
        instance.bindActivity(activity);
        return instance;
    }

    void uploadStatus(ShareContent shareContent) {

        WeiboRequestCallback requestCallback = new WeiboRequestCallback(this);
        // An image selects the upload call, and otherwise only text is posted; the text is
        // sanitized in both cases.
        if (shareContent.getImage() != null) {
            // 图文上传
            statusesApi.upload(TextSanitizer.sanitize(shareContent.getText()), shareContent.getImage(),
                    null, null, requestCallback);
        } else {
            // 纯文字上传
            statusesApi.update(TextSanitizer.sanitize(shareContent.getText()), null, null,
                    requestCallback);
        }
    }

    private void bindActivity(Activity activity) {
        // Rebuilds only when no activity is bound, the bound one was collected, or a different
        // activity calls.
        if (activityRef == null || activityRef.get() == null || activityRef.get() != activity) {
            activityRef = new SoftReference(activity);
            // Auth settings come from the registry's SINA entry: the app key, redirect URL and
            // scope.
            AuthInfo authInfo = new AuthInfo((Context) activityRef.get(), AppConfigRegistry
                    .get(SharePlatform.SINA).getAppKey(), AppConfigRegistry.get(SharePlatform.SINA)
                    .getRedirectUrl(), AppConfigRegistry.get(SharePlatform.SINA).getScope());
            WeiboAuth mWeiboAuth = new WeiboAuth((Context) activityRef.get(), authInfo);
            ssoHandler = new SsoHandler((Activity) activityRef.get(), mWeiboAuth);
            shareApi = WeiboShareSDK.createWeiboAPI(
                    (Context) activityRef.get(),
                    AppConfigRegistry.get(SharePlatform.SINA).getAppKey());
        }
    }

    final void fetchUserInfo(StatusCallback callback) {
        // accessToken must be set first; its uid string is parsed to a long, and a non-numeric uid
        // throws NumberFormatException.
        long uid = Long.parseLong(this.accessToken.getUid());
        UsersAPI l_usersAPI = new UsersAPI(this.accessToken);
        l_usersAPI.show(uid, new WeiboUserListener(this, callback));
    }

    @Override
    public AuthResult getPageCache() {
        return this.pageCache;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Before any bind, ssoHandler is null and results are dropped.
        if (this.ssoHandler != null) {
            this.ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void loadData(ShareContent content, ShareChannel channel, StatusCallback cb) {
        this.shareCallback = cb;
        if (!channel.supports(SharePlatform.SINA)) {

        }
        if (!AccountStore.isTokenValid((Context) activityRef.get())) {
            // Without a valid stored token, authorization runs first, with a callback that holds
            // the content to share.
            addListener(new WeiboAuthShareCallback(this, content));
        } else {
            // The StatusesAPI is built once and reused for later shares.
            if (statusesApi == null) {
                statusesApi = new StatusesAPI(
                        AccountStore.readAccessToken((Context) activityRef.get()));
            }
            uploadStatus(content);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (this.shareApi != null && intent != null) {
            // The bound activity is cast to IWeiboHandler.Response, so the activity passed to
            // getInstance must implement it for this path.
            this.shareApi.handleWeiboResponse(intent,
                    (IWeiboHandler.Response) activityRef.get());
        }
    }

    @Override
    public void addListener(StatusCallback callback) {
        this.pageCache = new AuthResult();
        // ssoHandler comes from bindActivity, so getInstance must have run first.
        this.ssoHandler.authorize(new WeiboAuthCallback(this, callback));
    }

    @Override
    public void removeListener(StatusCallback callback) {
        // Logout uses the stored token, and WeiboLogoutListener receives the result together with
        // the caller's callback.
        LogoutAPI mLogoutAPI = new LogoutAPI(
                AccountStore.readAccessToken((Context) activityRef.get()));
        mLogoutAPI.logout(new WeiboLogoutListener(this, callback));
    }
}
