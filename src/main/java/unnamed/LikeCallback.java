/*
 * Result handler for a like request. An error shows its message as a toast; success reloads the
 * liked news list through the fragment reached via NewsItemActionHandler's click listener.
 */
package unnamed;

class LikeCallback implements DataCallback<Void> {

    final NewsItemActionHandler parent;

    LikeCallback(NewsItemActionHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onError(RequestError error) {
        ToastUtil.showToast(error.getMessage());
    }

    @Override
    public void onSuccess(Void result) {
        parent.itemClickListener.fragment.loadData(false);
    }
}
