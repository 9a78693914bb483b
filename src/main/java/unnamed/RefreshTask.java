/*
 * Runnable that refreshes its list with the loading view shown.
 */
package unnamed;

class RefreshTask implements Runnable {
    final BaseReplyList owner;

    RefreshTask(BaseReplyList owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refresh(true);
    }
}
