/*
 * Handles pull-to-refresh on the feedback list. It hides the keyboard first, then reloads with
 * refresh=false, so no overlay appears and a toast confirms the refresh.
 */
package unnamed;

class FeedbackRefreshListener implements AutoListLoadListener {

    final FeedbackFm owner;

    FeedbackRefreshListener(FeedbackFm owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.inputManager.hideSoftInputFromWindow(
                owner.commentInput.getWindowToken(), 0);
        owner.loadList(false);
    }

}
