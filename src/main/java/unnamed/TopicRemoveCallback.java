package unnamed;

/**
 * Only shows an error if cache removal fails; success needs no action.
 */
class TopicRemoveCallback implements DataCallback<Void> {
    final TopicTakeDownCallback parent;

    TopicRemoveCallback(TopicTakeDownCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(RequestError err) {
        ToastUtil.showToast(err.getErrorMessage());
    }

    @Override
    public void onSuccess(Void data) {
    }
}
