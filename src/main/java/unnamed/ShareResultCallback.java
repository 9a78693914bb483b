/*
 * Reports a WEIXIN share outcome: a success toast, or the failure description logged and shown as
 * a toast.
 */
package unnamed;

class ShareResultCallback implements StatusCallback {

	final ShareHelper shareHelper;

	ShareResultCallback(ShareHelper shareHelper) {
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
