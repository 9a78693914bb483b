package unnamed;

class ReplyActionListener2 implements OnItemActionListener {
    final HotDiscussAdapter adapter;

    ReplyActionListener2(HotDiscussAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Passes the reply action on only if a listener has been set.
     */
    @Override
    public void onItemAction(int position, Object data) {
        if (adapter.replyListener != null) {
            adapter.replyListener.onItemAction(position, data == null ? null : (HotComment) data);
        }
    }
}
