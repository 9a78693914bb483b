/*
 * Runs loadAdUrl when initViews posts it to the page root's message queue.
 */
package unnamed;

class LoadUrlRunnable implements Runnable {

    final AdDetailFragment fragment;

    LoadUrlRunnable(AdDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadAdUrl();

    }
}
