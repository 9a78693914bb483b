/*
 * Continues a share for WeiboShareHelper once authorization ends. On success it rebuilds the
 * statuses API from the stored access token and uploads the pending ShareContent. On failure it
 * reports false, with the auth-failed text, to the helper's share callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.sina.weibo.sdk.openapi.StatusesAPI;

class WeiboAuthShareCallback implements StatusCallback{
    
    final WeiboShareHelper owner;
    final ShareContent request;
    
    WeiboAuthShareCallback(WeiboShareHelper owner, ShareContent request) {
        super();
        this.owner = owner;
        this.request = request;
    }
    
    @Override
    public void onStatus(boolean paramBoolean, String msg) {
        if (paramBoolean) {
            // The authorization has just stored a new token, so the statuses API is built again
            // from it.
            owner.statusesApi = new StatusesAPI(AccountStore.readAccessToken((Context) owner.activityRef.get()));
            owner.uploadStatus(request);
        }else {
            // The failure text is resolved from the activity held in activityRef.
            owner.shareCallback.onStatus(false, ((Activity) owner.activityRef.get()).getString(
                    StringIds.authFailedMessage));
        }
    }
    
}
