package unnamed;

/**
 * Forwards a load-more request from the list to the page.
 */
class LoadMoreListener3 implements RefreshListener5 {
    final BaseReplyList owner;

    LoadMoreListener3(BaseReplyList owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.loadMore();
    }
}
