/*
 * Hands a hot-discuss reply action from an item to the adapter's replyListener, passing the item's
 * data as a HotComment.
 */
package unnamed;

class HotDiscussReplyActionListener implements OnItemActionListener {
    final HotDiscussAdapter adapter;

    HotDiscussReplyActionListener(HotDiscussAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Passes the reply action on only if a listener has been set.
     */
    @Override
    public void onItemAction(int position, Object data) {
        if (adapter.replyListener != null) {
            // Non-null data must be a HotComment, or the cast throws; null is passed on as null.
            adapter.replyListener.onItemAction(position, data == null ? null : (HotComment) data);
        }
    }
}
