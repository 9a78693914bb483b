/*
 * Turns QQ login results into a StatusCallback report. A successful login first saves the returned
 * user info on the owner, then reports success. Cancel and success messages come from string
 * resources resolved through the owner's stored activity. Errors pass on the error's text.
 */
package unnamed;

import android.app.Activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqAuthListener implements IUiListener {
	final QqShareLogin owner;
    final StatusCallback callback;

    QqAuthListener(QqShareLogin owner,
            StatusCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void onCancel() {
        this.callback.onStatus(false,
                ((Activity) this.owner.activityRef.get())
                        .getString(StringIds.authCancelled));
    }

    public void onComplete(Object response) {
        // Saving comes before reporting, so a listener that reacts to success can already read the
        // stored user info.
        this.owner.saveUserInfo((JSONObject) response);
        this.callback.onStatus(true, ((Activity) this.owner.activityRef.get())
                .getString(StringIds.authSucceeded));
    }

    public void onError(UiError error) {
        this.callback.onStatus(false, error.toString());
    }
}
