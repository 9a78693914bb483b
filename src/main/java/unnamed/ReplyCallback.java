/*
 * Handles a reply request: an error shows its message as a toast, and success reloads comments
 * with both reload flags false.
 */
package unnamed;

class ReplyCallback implements DataCallback<Void> {

	private final DiscussSendClickListener owner;

	ReplyCallback(DiscussSendClickListener sendClickListener) {
		owner = sendClickListener;
	}

	@Override
	public void onError(RequestError error) {
		ToastUtil.showToast(error.getMessage());
	}

	@Override
	public void onSuccess(Void data) {
		owner.owner.callback.reloadComments(false, false);

	}
}
