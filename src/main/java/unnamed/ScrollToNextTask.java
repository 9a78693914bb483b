/*
 * Scrolls the list to rowCount + 1, except that a row count of 1 selects row 1; for example, 5
 * rows selects row 6.
 */
package unnamed;

class ScrollToNextTask implements Runnable {
    final NewsDetailFragment fragment;

    ScrollToNextTask(NewsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listView.setSelection(fragment.commentAdapter.getRowCount() != 1 ? fragment.commentAdapter.getRowCount() + 1 : 1);
    }
}
