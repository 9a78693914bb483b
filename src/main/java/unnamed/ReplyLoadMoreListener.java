/*
 * The list's load-more trigger arrives as onRefresh and goes to BaseReplyList.loadMore unchanged.
 */
package unnamed;

/**
 * Forwards a load-more request from the list to the page.
 */
class ReplyLoadMoreListener implements AutoListLoadListener {
    final BaseReplyList owner;

    ReplyLoadMoreListener(BaseReplyList owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.loadMore();
    }
}
