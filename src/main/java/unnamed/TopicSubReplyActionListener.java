/*
 * Called with a comment's index and the comment itself; it starts a sub-reply in the action bar
 * under the id of the fragment's current topic.
 */
package unnamed;

/**
 * Starts a sub-reply on the tapped comment of the current topic.
 */
class TopicSubReplyActionListener implements OnDiscussReplyListener {
    final TopicDetailFragment fragment;

    TopicSubReplyActionListener(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemAction(int index, HotComment cmt) {
        fragment.actionBar.startSubReply(index, fragment.topic.id, cmt);
    }
}
