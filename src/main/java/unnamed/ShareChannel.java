/*
 * Lists the share targets, each tied to its SharePlatform at construction.
 */
package unnamed;

/**
 * Where a share goes: each channel belongs to one platform.
 */
public enum ShareChannel {
	SINA(SharePlatform.SINA),
	QQ_FRIEND(SharePlatform.QQ),
	QQ_QZONE(SharePlatform.QQ),
	WX_SESSION(SharePlatform.WEIXIN),
	WX_TIMELINE(SharePlatform.WEIXIN);

	private final SharePlatform platform;

	ShareChannel(SharePlatform platform) {
		this.platform = platform;
	}

	public boolean supports(SharePlatform platform) {
		// Compares by identity, so QQ_FRIEND and QQ_QZONE both support QQ.
		return this.platform == platform;
	}
}
