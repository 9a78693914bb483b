/*
 * Posted 100 ms after a locked reload finishes. It selects row 1 when the adapter reports one row,
 * and otherwise the row count plus one.
 */
package unnamed;

class ScrollToPositionTask implements Runnable {
    final TopicDetailFragment fragment;

    ScrollToPositionTask(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.detailList != null) {
            fragment.detailList.setSelection(fragment.adapter.getRowCount() == 1 ? 1
                    : fragment.adapter.getRowCount() + 1);
        }
    }
}
