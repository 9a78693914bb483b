package unnamed;

/**
 * Shows a success toast and reloads comments after a sub-reply.
 */
class ReplySuccessCallback2 implements DataCallback<Void> {
	private final SendClickListener2 owner;

	public ReplySuccessCallback2(SendClickListener2 owner) {
		this.owner = owner;
	}

	@Override
	public void onError(RequestError error) {
		ToastUtil.showToast(error.getMessage());
	}

	@Override
	public void onSuccess(Void data) {
		ToastUtil.showToast("回复成功!");
		owner.owner.callback.reloadComments(false, false);
	}
}
