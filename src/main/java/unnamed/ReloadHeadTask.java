/*
 * Runnable that reloads the head comment list through loadData(true, false).
 */
package unnamed;

class ReloadHeadTask implements Runnable {
    final NewsDetailFragment fragment;

    ReloadHeadTask(NewsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadData(true, false);
    }
}
