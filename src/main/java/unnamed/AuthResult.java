/*
 * Plain holder with no validation; each field stays null until a handler sets it, so readers must
 * expect nulls for fields a platform did not supply.
 */
package unnamed;

/**
 * The signed-in account a platform handler holds after authorize: uid (the open id for QQ and
 * WeChat), nickname, avatar and access token.
 */
public class AuthResult {
	private String uid;
	private String nickname;
	private String avatarUrl;
	private String accessToken;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
}
