package unnamed;

import org.json.JSONObject;

public class Supporter {
    public String uid;
    public String nickname;
    public String avatar;
    // The sign-in platform of the saved user (AppPrefs.loadUser).
    public int type;
    // The platform token of a third-party sign-in (ShareHelper).
    public String accessToken;
    public int commentTime;
    /**
     * Not read from JSON; always starts at 0.
     */
    public int count = 0;

    /**
     * Never returns null; every missing field becomes an empty string or 0.
     */
    public static Supporter fromJson(JSONObject json) {
        Supporter supporter = new Supporter();
        supporter.uid = json.optString("uid");
        supporter.nickname = json.optString("nickname");
        supporter.avatar = json.optString("avatar");
        supporter.commentTime = json.optInt("comment_time");
        return supporter;
    }
}
