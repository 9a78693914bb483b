/*
 * Posted by TopicBarCallbackImpl after a comment action: refreshes the header's vote state, then
 * reloads the topic without the quick cache step.
 */
package unnamed;

class ActionBarReloadTask implements Runnable {
    final TopicBarCallbackImpl parent;

    ActionBarReloadTask(TopicBarCallbackImpl parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.headerBinder.refreshVoteState();
        parent.fragment.loadTopic(false, false);
    }
}
