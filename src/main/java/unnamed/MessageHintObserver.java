/*
 * Content observer whose change callbacks post a MessageHintRefreshRunnable to the same handler,
 * so the re-query and the listener call run on that handler's thread.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

public class MessageHintObserver extends ContentObserver {

    final MessageHintManager manager;

    Handler handler;

    public MessageHintObserver(MessageHintManager manager, Handler handler) {
        super(handler);
        this.manager = manager;
        this.handler = handler;
    }

    @Override
    public void onChange(boolean selfChange) {
        handler.post(new MessageHintRefreshRunnable(this));
    }
}
