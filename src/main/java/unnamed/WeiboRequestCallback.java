/*
 * Turns the Weibo SDK's request result into a status for the share helper's callback. A completed
 * request always reports true with one of two localized messages, and an exception reports false
 * with its text.
 */
package unnamed;

import android.app.Activity;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

class WeiboRequestCallback implements RequestListener {

    final WeiboShareHelper owner;

    WeiboRequestCallback(WeiboShareHelper weiboshareheaper) {
        owner = weiboshareheaper;
    }

    @Override
    public void onComplete(String s) {
        // a created status object in the response means the post went through
        if (s.startsWith("{\"created_at\""))
            owner.shareCallback.onStatus(true, ((Activity)owner.activityRef.get()).getString(StringIds.weiboShareSuccess));
        else
            owner.shareCallback.onStatus(true, ((Activity)owner.activityRef.get()).getString(StringIds.weiboShareDone));
    }

    @Override
    public void onWeiboException(WeiboException weiboexception) {
        // The exception's toString text goes straight to the callback as the failure message.
        owner.shareCallback.onStatus(false, weiboexception.toString());
    }
}
