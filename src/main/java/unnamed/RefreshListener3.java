package unnamed;

class RefreshListener3 implements RefreshListener5 {
    final BaseReplyList owner;

    RefreshListener3(BaseReplyList owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        // Hides the keyboard before a pull-to-refresh.
        owner.replyBar.hideKeyboard(null);
        owner.refresh(false);
    }
}
