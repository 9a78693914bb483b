/*
 * Plain data holder filled from the sign-in reply; the getters return the token, its expires_in
 * value and the open id unchanged.
 */
package unnamed;

/**
 * The token of a QQ sign-in; the fields carry the names of the keys in QQ's reply, which JsonMapper
 * fills by name.
 */
public class OAuthToken {
	String access_token;
	long expires_in;
	String openid;

	public String getAccessToken() {
		return access_token;
	}

	public long getExpiresIn() {
		return expires_in;
	}

	public String getOpenId() {
		return openid;
	}
}
