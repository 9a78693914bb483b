/*
 * Posted from buildContentView so the first quick, cache-first topic load runs from the view's
 * message queue.
 */
package unnamed;

class InitialLoadTask implements Runnable {
    final TopicDetailFragment fragment;

    InitialLoadTask(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadTopic(true, false);
    }
}
