/*
 * Finishes a feedback send for FeedbackSendClick. A failure only shows a toast while the fragment
 * is attached. Success clears the saved draft, hides the loading view, puts the list into its
 * refreshing state and shows a success toast.
 */
package unnamed;

class FeedbackSendCallback implements DataCallback<Void>{
    
    final FeedbackSendClick owner;
    
    FeedbackSendCallback(FeedbackSendClick owner) {
        this.owner = owner;
    }

    @Override
    public void onError(RequestError paramRequestError) {
        if (owner.owner.getActivity() != null) {
            ToastUtil.showToast("发送失败");
        }
    }

    @Override
    public void onSuccess(Void paramT) {
        AppPrefs.getInstance().clearEditFeedback(
                owner.owner.getActivity());
        LoadingUtil.hideLoading(owner.owner.contentView);
        owner.owner.listView.setRefreshing(true);
        if (owner.owner.getActivity() != null) {
            ToastUtil.showToast("发送成功");
        }
    }
    
}
