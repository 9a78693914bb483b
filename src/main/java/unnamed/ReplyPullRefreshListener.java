/*
 * Connects a pull on the reply list to BaseReplyList.refresh with false, so no full loading view
 * is shown.
 */
package unnamed;

class ReplyPullRefreshListener implements AutoListLoadListener {
    final BaseReplyList owner;

    ReplyPullRefreshListener(BaseReplyList owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        // Hides the keyboard before a pull-to-refresh.
        owner.replyBar.hideKeyboard(null);
        owner.refresh(false);
    }
}
