/*
 * Handles a discussion post: on success the chosen stance is saved only if none was recorded,
 * comments reload, and both stance buttons lose their listeners so the stance is fixed.
 */
package unnamed;

class TopicJoinCallback implements DataCallback<Void> {
	private final DiscussSendClickListener owner;

	public TopicJoinCallback(DiscussSendClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onError(RequestError error) {
		ToastUtil.showToast(error.getMessage());
	}

	@Override
	public void onSuccess(Void data) {
		if (owner.owner.pkStatus != 1 && owner.owner.pkStatus != 2)
			AppPrefs.getInstance().setAttitude(
					owner.owner.topicId, owner.owner.pkChoice);
		ToastUtil.showToastReplacing("参与讨论成功!");
		owner.owner.callback.reloadComments(false, false);
		owner.owner.pkSupportButton.setOnClickListener(null);
		owner.owner.pkOpposeButton.setOnClickListener(null);
	}
}
