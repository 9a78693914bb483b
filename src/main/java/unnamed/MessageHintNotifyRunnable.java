/*
 * Delivers the manager's current hintIds list to its listener; posted once after the manager loads
 * its ids.
 */
package unnamed;

class MessageHintNotifyRunnable implements Runnable {

    final MessageHintManager manager;

    MessageHintNotifyRunnable(MessageHintManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.listener.onResult(manager.hintIds);
    }
}
