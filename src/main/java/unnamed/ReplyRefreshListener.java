/*
 * Passes the reply bar's refresh request on to the list page, along with showLoading.
 */
package unnamed;

class ReplyRefreshListener implements ReplyListRefreshCallback {
    final BaseReplyList owner;

    ReplyRefreshListener(BaseReplyList owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(boolean showLoading) {
        owner.refresh(showLoading);
    }
}
