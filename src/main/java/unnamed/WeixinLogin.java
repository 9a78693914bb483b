/*
 * Keeps one WeixinLogin for the process and sends sign-in, sign-out and share requests through an
 * IWXAPI bound to the latest activity. addListener keeps the callback and sends an auth request.
 * The returned code later reaches login, which trades it for a token and a user over
 * WXOAuthService. login then saves the token and fills the AuthResult that getPageCache returns.
 * loadData sends a web-page share and keeps shareCallback for the reply. removeListener clears the
 * saved token and reports at once.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXOAuthService;

import java.lang.ref.SoftReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide WeChat login and share handler. Requests go to the WeChat app; its replies come back
 * through the app's WXEntryActivity: a sign-in code to login, a share result to shareCallback.
 */
public class WeixinLogin extends ActivityResultHandler {
	private static WeixinLogin instance;

	SoftReference<Activity> activityRef;
	private IWXAPI api;
	/**
	 * Replaced with an empty AuthResult by each addListener, and filled only when login succeeds.
	 */
	private AuthResult profile;
	private StatusCallback authCallback;
	StatusCallback shareCallback;

	/**
	 * Synchronized so two first calls cannot build two instances. A different activity replaces
	 * the soft reference and rebuilds and re-registers the API. The same activity keeps the
	 * existing one.
	 */
	public static synchronized WeixinLogin getInstance(Activity activity) {
		if (instance == null) {
			instance = new WeixinLogin();
		}
		if (instance.activityRef == null || instance.activityRef.get() != activity) {
			instance.activityRef = new SoftReference<Activity>(activity);
			String appId = AppConfigRegistry.get(SharePlatform.WEIXIN).getAppId();
			instance.api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), appId, false);
			instance.api.registerApp(appId);
		}
		return instance;
	}

	/** The share listener the WXEntryActivity reports a share reply to. */
	public StatusCallback getShareCallback() {
		return shareCallback;
	}

	@Override
	public void addListener(StatusCallback callback) {
		authCallback = callback;
		// The earlier profile is dropped before the request goes out, so getPageCache returns an
		// empty result until login fills it.
		profile = new AuthResult();
		SendAuth.Req req = new SendAuth.Req();
		req.scope = AppConfigRegistry.get(SharePlatform.WEIXIN).getScope();
		req.state = "yule_login";
		api.sendReq(req);
	}

	/**
	 * Exchanges the sign-in code for a token and the user, then stores the token; any error reply
	 * fails the login with WeChat's message.
	 */
	public void login(String code) {
		// Expects addListener to have run first, since authCallback and profile are used here
		// without checks.
		Context context = activityRef.get();
		AppConfigRegistry config = AppConfigRegistry.get(SharePlatform.WEIXIN);
		try {
			JSONObject token = new JSONObject(WXOAuthService.accessToken(config.getAppId(),
					config.getAppSecret(), code));
			// Both WeChat replies report errors through an errcode key, checked before any other
			// field is read.
			if (token.has("errcode")) {
				authCallback.onStatus(false, token.optString("errmsg"));
				return;
			}
			String openId = token.getString("openid");
			String accessToken = token.getString("access_token");
			JSONObject user = new JSONObject(WXOAuthService.userInfo(accessToken, openId));
			if (user.has("errcode")) {
				authCallback.onStatus(false, user.optString("errmsg"));
				return;
			}
			// getLong runs before saveWeixinToken is called, so a reply without expires_in fails
			// the login with nothing saved and the profile left empty.
			AccountStore.saveWeixinToken(context, openId, accessToken, token.getLong("expires_in"));
			profile.setUid(openId);
			profile.setAccessToken(accessToken);
			profile.setNickname(user.optString("nickname"));
			profile.setAvatarUrl(user.optString("headimgurl"));
			authCallback.onStatus(true, context.getString(StringIds.authSucceeded));
		} catch (JSONException e) {
			authCallback.onStatus(false, context.getString(StringIds.authFailed));
		}
	}

	@Override
	public void removeListener(StatusCallback callback) {
		AccountStore.clearWeixin(activityRef.get());
		callback.onStatus(true, activityRef.get().getString(StringIds.logoutSucceeded));
	}

	@Override
	public void loadData(ShareContent content, ShareChannel channel, StatusCallback callback) {
		shareCallback = callback;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The millisecond timestamp makes each share's transaction tag different from the previous
		// one.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.title = content.getTitle();
		req.description = content.getText();
		req.webpageUrl = content.getTargetUrl();
		req.thumb = content.getImage();
		// Any channel other than WX_TIMELINE is sent to a chat session.
		req.scene = channel == ShareChannel.WX_TIMELINE ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}

	@Override
	public AuthResult getPageCache() {
		return profile;
	}
}
