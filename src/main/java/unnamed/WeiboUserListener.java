/*
 * Receives the user-info response after authorization. A parsed user's name and avatar, along with
 * the uid and token, go into pageCache, the token is persisted through AccountStore, and the
 * callback reports success. An empty or unparseable response, or an SDK exception, reports failure
 * instead.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.User;

class WeiboUserListener implements RequestListener{
    final WeiboShareHelper helper;
    final StatusCallback callback;

    WeiboUserListener(WeiboShareHelper helper, StatusCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onComplete(String response) {
        if (!TextUtils.isEmpty(response)) {
            // 调用 User#parse 将JSON串解析成User对象
            User user = User.parse(response);
            if (user != null) {
                helper.pageCache.setNickname(user.screen_name);
                helper.pageCache.setAvatarUrl(user.profile_image_url);
                // activityRef.get() is cast to Context here and to Activity below, so it must
                // still hold an Activity when the response arrives.
                AccountStore.saveAccessToken((Context)helper.activityRef.get(), helper.accessToken);
                helper.pageCache.setUid(helper.accessToken.getUid());
                helper.pageCache.setAccessToken(helper.accessToken.getToken());
                callback.onStatus(true,((Activity)helper.activityRef.get()).getString(StringIds.authSucceeded));
            } else {
                callback.onStatus(false, ((Activity)helper.activityRef.get()).getString(StringIds.authFailed));
            }
        }else{
            callback.onStatus(false, ((Activity)helper.activityRef.get()).getString(StringIds.authFailed));
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        // The exception's message becomes the failure text.
        callback.onStatus(false,e.getMessage());
    }
}
