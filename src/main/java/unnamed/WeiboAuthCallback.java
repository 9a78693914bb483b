/*
 * Turns the Weibo SDK's authorization outcome into a report to a StatusCallback. A cancel, an
 * exception, a missing token or an invalid session each report false, with a message read from the
 * helper's activity. Only a valid token goes on to fetchUserInfo, which receives the same
 * callback.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class WeiboAuthCallback implements WeiboAuthListener {
    final WeiboShareHelper authHelper;
    final StatusCallback callback;

    WeiboAuthCallback(WeiboShareHelper helper, StatusCallback callback) {
        authHelper = helper;
        this.callback = callback;
    }

    @Override
    public void onCancel() {
        String message = ((Activity) this.authHelper.activityRef.get()).getString(StringIds.authCancel);
        this.callback.onStatus(false, message);
    }

    @Override
    public void onComplete(Bundle values) {
        // 从 Bundle 中解析 Token
        authHelper.accessToken = Oauth2AccessToken.parseAccessToken(values);
        // A bundle that yields no token leaves null on the helper; a parsed but invalid token
        // stays stored on the helper after the check below.
        if (authHelper.accessToken == null) {
            String message = ((Activity) authHelper.activityRef.get()).getString(StringIds.authFailed);
            this.callback.onStatus(false, message);
            return;
        }

        // 检查Token有效性
        if (!authHelper.accessToken.isSessionValid()) {
            // The authorization code, when present, is appended to the invalid-session message.
            String code = values.getString("code");
            String message = ((Activity) authHelper.activityRef.get()).getString(StringIds.authInvalid);
            if (!TextUtils.isEmpty(code)) {
                message = message + " code:" + code;
            }

            this.callback.onStatus(false, message);
            return;
        }

        authHelper.fetchUserInfo(this.callback);
    }

    @Override
    public void onWeiboException(WeiboException exception) {
        // The exception's own message follows the localized text after a colon.
        String message = ((Activity) authHelper.activityRef.get()).getString(StringIds.authException) + ":" + exception.getMessage();
        this.callback.onStatus(false, message);
    }

}
