/*
 * Parses a reply's id, nickname, avatar, content and replay_content from JSON. Only id is
 * required, and if it is missing the method returns null.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyInfo {
    public int id;
    public String nickname;
    public String avatar;
    public String content;
    public String replayContent;

    public static ReplyInfo fromJson(JSONObject json) {
        ReplyInfo replyInfo = new ReplyInfo();
        try {
            replyInfo.id = json.getInt("id");
            replyInfo.nickname = json.optString("nickname");
            replyInfo.avatar = json.optString("avatar");
            // An avatar given as the string "null" becomes null, while the other missing strings
            // default to empty.
            if ("null".equals(replyInfo.avatar)) {
                replyInfo.avatar = null;
            }
            replyInfo.content = json.optString("content");
            replyInfo.replayContent = json.optString("replay_content");
        } catch (JSONException je) {
            je.printStackTrace();
            replyInfo = null;
        }
        return replyInfo;
    }
}
