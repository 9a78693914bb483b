/*
 * Keeps each platform's uid or open id, token and expiry in one private SharedPreferences file,
 * with keys formed as the platform prefix ("sina", "qq", "weixin") plus "_uid", "_token" or
 * "_expires". Every save stores an absolute expiry in milliseconds, so isValid only has to compare
 * it with the current clock. Sina tokens can also be read back whole as an Oauth2AccessToken.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps each platform's sign-in token (uid or open id, token, expiry time) in preferences, so a
 * platform stays authorized until its token expires or it is cleared.
 */
public class AccountStore {
	private static final String PREFS = "account_store";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static void save(Context context, String platform, String uid, String token, long expiresTime) {
		// commit writes synchronously, so the data is on disk before the method returns.
		prefs(context).edit().putString(platform + "_uid", uid).putString(platform + "_token", token)
				.putLong(platform + "_expires", expiresTime).commit();
	}

	private static void remove(Context context, String platform) {
		prefs(context).edit().remove(platform + "_uid").remove(platform + "_token")
				.remove(platform + "_expires").commit();
	}

	private static boolean isValid(Context context, String platform) {
		// Valid only when the token is non-empty and its expiry lies in the future; a missing
		// expiry reads as 0 and so counts as expired.
		return !TextUtils.isEmpty(prefs(context).getString(platform + "_token", null))
				&& prefs(context).getLong(platform + "_expires", 0) > System.currentTimeMillis();
	}

	// Sina Weibo

	public static void saveAccessToken(Context context, Oauth2AccessToken token) {
		// The Sina SDK's expiry time is stored as it is, while the QQ and WeChat saves below turn
		// a lifetime into an absolute time.
		save(context, "sina", token.getUid(), token.getToken(), token.getExpiresTime());
	}

	public static Oauth2AccessToken readAccessToken(Context context) {
		Oauth2AccessToken token = new Oauth2AccessToken();
		// Missing values read as empty strings and 0, so a token object is always returned, even
		// with nothing stored.
		token.setUid(prefs(context).getString("sina_uid", ""));
		token.setToken(prefs(context).getString("sina_token", ""));
		token.setExpiresTime(prefs(context).getLong("sina_expires", 0));
		return token;
	}

	public static boolean isTokenValid(Context context) {
		// Decided by the SDK's isSessionValid, not by the isValid check that isSinaTokenValid
		// uses.
		return readAccessToken(context).isSessionValid();
	}

	public static String getSinaToken(Context context) {
		return prefs(context).getString("sina_token", null);
	}

	public static boolean isSinaTokenValid(Context context) {
		return isValid(context, "sina");
	}

	public static void clearSina(Context context) {
		remove(context, "sina");
	}

	// QQ

	public static void saveToken(Context context, OAuthToken token) {
		// expiresIn is in seconds: 7200 gives now + 7,200,000 ms; the 1000L keeps the product in
		// long arithmetic.
		save(context, "qq", token.getOpenId(), token.getAccessToken(),
				System.currentTimeMillis() + token.getExpiresIn() * 1000L);
	}

	public static String getQQToken(Context context) {
		return prefs(context).getString("qq_token", null);
	}

	public static boolean isQQTokenValid(Context context) {
		return isValid(context, "qq");
	}

	/**
	 * Removes only the QQ entries.
	 */
	public static void clear(Context context) {
		remove(context, "qq");
	}

	// WeChat

	public static void saveWeixinToken(Context context, String openId, String token, long expiresIn) {
		// Same seconds-to-absolute-millisecond conversion as the QQ save.
		save(context, "weixin", openId, token, System.currentTimeMillis() + expiresIn * 1000L);
	}

	public static String getWeixinToken(Context context) {
		return prefs(context).getString("weixin_token", null);
	}

	public static boolean isWeixinTokenValid(Context context) {
		return isValid(context, "weixin");
	}

	public static void clearWeixin(Context context) {
		remove(context, "weixin");
	}
}
