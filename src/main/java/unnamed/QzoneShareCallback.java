/*
 * Reports a share outcome to the user: a success toast, or the failure description logged and
 * shown as a toast.
 */
package unnamed;

class QzoneShareCallback implements StatusCallback {

	final ShareHelper shareHelper;

	QzoneShareCallback(ShareHelper shareHelper) {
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
