/*
 * Gathers the social sign-in, logout and share message strings under short names, so that code
 * refers to them through this class instead of through R.string directly.
 */
package unnamed;

import com.zenravio.yule.R;

/**
 * Message texts of the sign-in and share flows, as string resources.
 */
final class StringIds {
	/**
	 * Each value is a string resource id, not text; it has to be resolved, for example with
	 * Context.getString, before it can be shown.
	 */
	static final int authCancel = R.string.social_auth_cancel;
	static final int authCancelled = R.string.social_auth_cancelled;
	static final int authFailed = R.string.social_auth_failed;
	static final int authInvalid = R.string.social_auth_invalid;
	static final int authException = R.string.social_auth_exception;
	static final int authSucceeded = R.string.social_auth_succeeded;
	static final int authFailedMessage = R.string.social_auth_failed_message;
	static final int loginCancelled = R.string.social_login_cancelled;
	static final int loginFailed = R.string.social_login_failed;
	static final int logoutSucceeded = R.string.social_logout_succeeded;
	static final int cancelMessage = R.string.social_cancel_message;
	static final int shareContentEmpty = R.string.social_share_content_empty;
	static final int shareSuccess = R.string.social_share_success;
	static final int shareFailed = R.string.social_share_failed;
	static final int weiboShareSuccess = R.string.social_weibo_share_success;
	static final int weiboShareDone = R.string.social_weibo_share_done;
}
