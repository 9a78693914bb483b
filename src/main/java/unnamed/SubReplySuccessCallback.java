/*
 * Result of a sub-reply request. An error toasts the request's own message; success reaches the
 * comments callback through owner.owner and reloads with both flags false.
 */
package unnamed;

/**
 * Shows a success toast and reloads comments after a sub-reply.
 */
class SubReplySuccessCallback implements DataCallback<Void> {
	private final DiscussSendClickListener owner;

	public SubReplySuccessCallback(DiscussSendClickListener owner) {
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
