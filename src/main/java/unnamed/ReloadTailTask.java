/*
 * Runnable that reloads the non-head comment list through loadData(false, false).
 */
package unnamed;

class ReloadTailTask implements Runnable {
    final NewsDetailFragment fragment;

    ReloadTailTask(NewsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadData(false, false);
    }
}
