/*
 * Runs FeedbackFm's initial load, loadList(true), when the list view processes this posted
 * runnable.
 */
package unnamed;

class FeedbackLoadRunnable implements Runnable {

    final FeedbackFm owner;

    FeedbackLoadRunnable(FeedbackFm owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadList(true);
    }

}
