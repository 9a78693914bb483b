/*
 * Reports a SINA share outcome: a success toast, or the failure description logged and shown as a
 * toast.
 */
package unnamed;

class SinaShareCallback implements StatusCallback {

	final ShareHelper shareHelper;

	SinaShareCallback(ShareHelper shareHelper) {
		this.shareHelper = shareHelper;
	}

	@Override
	public void onStatus(boolean isSuccess, String description) {
		if (isSuccess) {
			ToastUtil.showToast("分享成功");
		} else {
			LogUtil.info("TAG", description);
			ToastUtil.showToast(description);
		}
	}
}
