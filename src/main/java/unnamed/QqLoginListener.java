/*
 * Receives the outcome of a QQ login started by QqShareLogin.addListener and turns it into a
 * status callback. Cancel, error, a null result or an empty JSON object report failure with a
 * localized message. Otherwise the JSON goes to saveAuthInfo; if that accepts it, fetchUserInfo
 * carries on with the same callback.
 */
package unnamed;

import android.app.Activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqLoginListener implements IUiListener {
    final QqShareLogin loginHelper;
    final StatusCallback callback;

    QqLoginListener(QqShareLogin loginHelper, StatusCallback callback) {
        this.loginHelper = loginHelper;
        this.callback = callback;
    }
    @Override
    public void onCancel() {
        callback.onStatus(false,
                ((Activity) loginHelper.activityRef.get()).getString(StringIds.loginCancelled));

    }

    @Override
    public void onComplete(final Object o) {
        if (o == null) {
            callback.onStatus(false,
                    ((Activity) loginHelper.activityRef.get()).getString(StringIds.loginFailed));
            return;
        }
        if (o != null && ((JSONObject) o).length() == 0) {
            callback.onStatus(false,
                    ((Activity) loginHelper.activityRef.get()).getString(StringIds.loginFailed));
            return;
        }
        // A false result means the token, expiry or open id failed the check in saveAuthInfo, and
        // no user info is requested.
        final boolean b = loginHelper.saveAuthInfo((JSONObject) o);
        if (!b) {
            callback.onStatus(false,
                    ((Activity) loginHelper.activityRef.get()).getString(StringIds.loginFailed));
            return;
        }
        loginHelper.fetchUserInfo(callback);
    }

    @Override
    public void onError(final UiError uiError) {
        // The error text is the UiError's toString, not a localized string resource.
        callback.onStatus(false, uiError.toString());
    }
}
