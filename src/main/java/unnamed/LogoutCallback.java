/*
 * Logs whether revoking a platform's authorization succeeded, naming the platform in the message;
 * it has no other effect.
 */
package unnamed;

class LogoutCallback implements StatusCallback {

	final ShareHelper shareHelper;
	final SharePlatform platform;

	LogoutCallback(ShareHelper shareHelper,
			SharePlatform platform) {
		this.shareHelper = shareHelper;
		this.platform = platform;
	}

	@Override
	public void onStatus(boolean isSuccess, String description) {
		if (isSuccess) {
			LogUtil.info("重置第三方登陆", "第三方：" + platform.toString()
					+ ", 取消授权成功");
		} else {
			LogUtil.info("重置第三方登陆", "第三方：" + platform.toString()
					+ ", 取消授权失败");
		}
	}
}
