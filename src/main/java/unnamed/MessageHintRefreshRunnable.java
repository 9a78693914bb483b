/*
 * Re-reads the non-zero hint ids and replaces the contents of the manager's list in place, so
 * anyone holding the list from getHintIds sees the update.
 */
package unnamed;

import java.util.List;

class MessageHintRefreshRunnable implements Runnable {

    final MessageHintObserver observer;

    MessageHintRefreshRunnable(MessageHintObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        List newHintIds = observer.manager.queryHintIds();
        observer.manager.hintIds.clear();
        observer.manager.hintIds.addAll(newHintIds);

        if (null != observer.manager.hintIds
                && null != observer.manager.listener) {
            // The listener receives the freshly queried list, not the manager's own list object.
            observer.manager.listener.onResult(newHintIds);
        }
    }
}
