/*
 * Adapts the reply list's generic item action to CommentItemListener by casting the value to
 * Comment; actions are dropped while the adapter has no listener set.
 */
package unnamed;

class CommentActionAdapter implements OnItemActionListener {

    final CommentListAdapter adapter;

    CommentActionAdapter(CommentListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onItemAction(int replyPosition, Object value) {
        if (adapter.itemListener != null) {
            Comment item = (Comment) value;
            adapter.itemListener.onCommentAction(replyPosition, item);
        }
    }
}
