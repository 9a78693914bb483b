/*
 * Records a push id once the request using it succeeds: onSuccess commits the id under "push_id".
 * onError stores nothing, so any earlier stored value stays in place.
 */
package unnamed;

import android.content.SharedPreferences;

import com.zenravio.yule.open.GexinReceiver;

public class PushIdCallback implements DataCallback<Void> {
    final GexinReceiver receiver;
    final SharedPreferences preferences;
    final String pushId;

    public PushIdCallback(GexinReceiver receiver, SharedPreferences preferences, String pushId) {
        this.receiver = receiver;
        this.preferences = preferences;
        this.pushId = pushId;
    }

    @Override
    public void onError(RequestError error) {
    }

    @Override
    public void onSuccess(Void body) {
        // commit writes synchronously, so the id is on disk when this returns.
        preferences.edit()
                .putString("push_id", pushId)
                .commit();
    }
}
