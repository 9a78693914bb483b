/*
 * Keeps a list of hint ids whose stored count is non-zero and reports it to a ListCallback. The
 * constructor creates an observer bound to the given handler, loads the ids from MessageHintStore
 * and posts a first notification to that handler. getObserver exposes the observer; its change
 * callbacks re-query and update the same list in place. release drops the store, observer and
 * handler but keeps the listener and the ids.
 */
package unnamed;

import android.os.Handler;

import com.zenravio.yule.base.Yule;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 消息计数管理器
 */
public class MessageHintManager {

    public MessageHintStore store;

    private MessageHintObserver observer;

    ListCallback listener;

    private Handler handler;

    public List hintIds;

    public MessageHintManager(Handler handler, ListCallback listener) {
        this.listener = listener;
        this.handler = handler;
        // hintIds is always null at this point, and register replaces this placeholder list with
        // the queried one.
        if (hintIds == null) {
            hintIds = new ArrayList();
        }
        register();
    }

    private void register() {
        observer = new MessageHintObserver(this, handler);
        if (store == null) {
            store = new MessageHintStore(Yule.getActiveContext());
        }

        hintIds = queryHintIds();

        // Posted rather than called directly, so the listener gets the first list on the handler's
        // thread after construction has finished.
        handler.post(new MessageHintNotifyRunnable(this));
    }

    final List queryHintIds() {
        if (store == null) {
            store = new MessageHintStore(Yule.getActiveContext());
        }

        List list = store.queryAll();
        List dataIds = new ArrayList();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            MessageHint h = (MessageHint) iterator.next();
            // Example: rows (3,2), (5,0), (7,1) give [3, 7].
            if (0 != h.getCount()) {
                dataIds.add(h.getId());
            }
        }

        return dataIds;
    }

    public MessageHintObserver getObserver() {
        return observer;
    }

    public List getHintIds() {
        return hintIds;
    }

    public void release() {
        this.store = null;
        this.observer = null;
        this.handler = null;
    }
}
