/*
 * Posted by notifyAdapterChanged so that adapter redraws run through the activity's handler.
 */
package unnamed;

class NotifyDataChangedTask implements Runnable {
    final TopicDetailFragment fragment;

    NotifyDataChangedTask(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.adapter.notifyDataSetChanged();
    }
}
