/*
 * Wraps the Tencent SDK for QQ login, logout and sharing behind the ActivityResultHandler
 * contract. getInstance keeps one shared object and rebinds it to the calling activity, which is
 * held softly and used for every SDK call and string lookup. Login runs addListener, then
 * QqLoginListener, then saveAuthInfo and fetchUserInfo, collecting results in profile. Sharing
 * runs loadData, then shareToQq or shareToQzone, with the outcome sent to the listener field.
 * onActivityResult passes activity results on to the SDK client.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class QqShareLogin extends ActivityResultHandler {
	private static QqShareLogin sharedInstance;

	/**
	 * Static, so all callers share one SDK client. ensureTencent replaces it when the bound
	 * activity changes.
	 */
	private static Tencent tencent;

	/**
	 * Null until the first login. Each addListener call creates a new one, which saveAuthInfo and
	 * saveUserInfo then fill.
	 */
	private AuthResult profile;

	private UserInfo userInfo;

	/**
	 * Held softly so it does not keep the activity alive. ensureTencent rebinds it, and every
	 * method below reaches the activity through get().
	 */
	SoftReference<Activity> activityRef;

	/**
	 * Set by loadData on each share request.
	 */
	StatusCallback callback;

	/**
	 * Passed as the SDK listener to both share calls, so it receives their outcomes.
	 */
	IUiListener listener = new QqShareResultListener(this);

	/**
	 * Creates the singleton lazily under the class lock. It then rebinds to the given activity on
	 * every call, so the instance works against the latest caller's activity.
	 */
	public static synchronized QqShareLogin getInstance(Activity activity) {
		if (sharedInstance == null) {
			sharedInstance = new QqShareLogin();
		}
		sharedInstance.ensureTencent(activity);
		return sharedInstance;
	}

	@Override
	public void onNewIntent(Intent data) {

	}

	@Override
	public void onActivityResult(int n1, int n2, Intent data) {
		// Results that arrive while no client exists are dropped.
		if (tencent != null) {
			tencent.onActivityResult(n1, n2, data);
		}
	}

    @Override
	public void addListener(final StatusCallback callback) {
		// Creates the client if none exists yet, using the app id registered for QQ and the
		// application context.
		if (tencent == null) {
			tencent = Tencent.createInstance(
					AppConfigRegistry.get(SharePlatform.QQ).getAppId(),
					((Activity) activityRef.get()).getApplicationContext());

		}
		// A new profile per login, so values from an earlier account are not carried over.
		profile = new AuthResult();
		// Requests the "all" scope. QqLoginListener gets the result along with the caller's
		// callback.
		tencent.login((Activity) activityRef.get(), "all",
				new QqLoginListener(this, callback));
	}

	@Override
	public void removeListener(StatusCallback callback) {
		// Clears the stored account, logs out through the SDK, then always reports success. The
		// client must already exist here, since it is used without a check.
		AccountStore.clear((Context) activityRef.get());
		tencent.logout((Context) activityRef.get());
		callback.onStatus(true,
				((Activity) activityRef.get()).getString(StringIds.logoutSucceeded));
	}

	// ================================= 以下是分享用的 ===========================

	@Override
	public void loadData(final ShareContent data, ShareChannel channel,
						 StatusCallback callback) {
		this.callback = callback;
		// the result of this check is not used
		if (!channel.supports(SharePlatform.QQ)) {
		}

		// A null payload fails with the empty-content message. The callback has already been
		// stored at this point.
		if (data == null) {
			callback.onStatus(false, ((Activity) activityRef.get())
					.getString(StringIds.shareContentEmpty));
			return;
		}

		// Only the two QQ channels share anything. Any other channel returns without calling the
		// callback.
		switch (channel) {
		case QQ_FRIEND:
			shareToQq(data);
			break;
		case QQ_QZONE:
			shareToQzone(data);
			break;
		default:
			break;
		}
	}

	private void shareToQq(final ShareContent data) {
		final Bundle bundle = new Bundle();
		// Each text field passes through TextSanitizer before it goes into the bundle under the
		// SDK's key.
		bundle.putString("title",
				TextSanitizer.sanitize(data.getTitle()));
		bundle.putString("targetUrl", TextSanitizer.sanitize(data.getTargetUrl()));
		bundle.putString("imageUrl",
				TextSanitizer.sanitize(data.getImageUrl()));
		bundle.putString("summary", TextSanitizer.sanitize(data.getText()));
		tencent.shareToQQ((Activity) activityRef.get(), bundle, listener);
	}

	private void shareToQzone(final ShareContent data) {
		final Bundle bundle = new Bundle();
		// The Qzone request sets req_type to 1 and otherwise carries the same text fields as the
		// QQ share.
		bundle.putInt("req_type", 1);
		bundle.putString("title",
				TextSanitizer.sanitize(data.getTitle()));
		bundle.putString("targetUrl",
				TextSanitizer.sanitize(data.getTargetUrl()));
		// Uses the image list when it has at least one entry. Otherwise it wraps the single image
		// URL in a one-element list, for example "a.jpg" becomes ["a.jpg"]. That URL is added as
		// returned, without sanitizing, even if null.
		if (data.getImageUrls() != null && data.getImageUrls().size() > 0) {
			bundle.putStringArrayList("imageUrl", data.getImageUrls());
		} else {
			final ArrayList<String> list = new ArrayList<>();
			list.add(data.getImageUrl());
			bundle.putStringArrayList("imageUrl", list);
		}
		bundle.putString("summary", TextSanitizer.sanitize(data.getText()));
		tencent.shareToQzone((Activity) activityRef.get(), bundle, listener);
	}

	@Override
	public AuthResult getPageCache() {
		return profile;
	}

	/**
	 * On the first call it always creates a client. Later calls create a new client only when the
	 * soft reference was cleared or points to another activity, so repeated calls from one
	 * activity reuse the existing client.
	 */
	private void ensureTencent(final Activity activity) {
		if (activityRef == null) {
			activityRef = new SoftReference(activity);
			tencent = Tencent.createInstance(
					AppConfigRegistry.get(SharePlatform.QQ).getAppId(),
					((Activity) activityRef.get()).getApplicationContext());

		} else {
			if (activityRef.get() == null || activityRef.get() != activity) {
				activityRef = new SoftReference(activity);
				tencent = Tencent.createInstance(
						AppConfigRegistry.get(SharePlatform.QQ).getAppId(),
						((Activity) activityRef.get()).getApplicationContext());
			}
		}
		return;
	}

	/**
	 * Maps the login JSON to an OAuthToken and stores it through AccountStore before checking it,
	 * so even a rejected token is saved. It returns true only when the access token and open id
	 * are non-empty and the expiry is positive. An expiry of 0 returns false and leaves profile
	 * unchanged. profile must already exist from addListener.
	 */
	boolean saveAuthInfo(final JSONObject json) {
		final OAuthToken thirdAuth = new JsonMapper().fromJson(json.toString(),
				OAuthToken.class);
		AccountStore.saveToken((Context) activityRef.get(),
				thirdAuth);

		boolean b = false;
		if (!TextUtils.isEmpty(thirdAuth.getAccessToken())
				&& thirdAuth.getExpiresIn() > 0L
				&& !TextUtils.isEmpty(thirdAuth.getOpenId())) {
			// The expiry is handed to the SDK as a decimal string, for example 3600 becomes
			// "3600".
			tencent.setAccessToken(thirdAuth.getAccessToken(),
					Long.toString(thirdAuth.getExpiresIn()));
			tencent.setOpenId(thirdAuth.getOpenId());
			profile.setUid(thirdAuth.getOpenId());
			profile.setAccessToken(thirdAuth.getAccessToken());
			b = true;
		}
		return b;
	}

	/**
	 * Requests the QQ user profile only when a client exists and its session is valid. Otherwise
	 * it returns without calling the callback, so the login caller gets no status.
	 */
	final void fetchUserInfo(final StatusCallback callback) {
		if (tencent != null && tencent.isSessionValid()) {
			userInfo = new UserInfo((Context) activityRef.get(),
                    tencent.getQQToken());
			// QqAuthListener receives the reply together with the login callback.
			userInfo.getUserInfo(new QqAuthListener(this, callback));
		}
	}

	/**
	 * Copies the avatar URL and nickname from the user-info JSON into profile. The avatar is set
	 * first, so a missing nickname key leaves the new avatar and the old nickname. The
	 * JSONException is printed and not rethrown.
	 */
	void saveUserInfo(final JSONObject userInfo) {
		try {
			profile.setAvatarUrl(userInfo.getString("figureurl_qq_2"));
			profile.setNickname(userInfo.getString("nickname"));
			return;
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
	}

}
