/*
 * Parses one comment of a reply list from JSON, reading required keys with get calls and optional
 * ones with opt calls, so a missing required key discards the whole comment and returns null. The
 * isTopicComment flag picks the keys for the target id and the level 0 quote.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyListComment {
    public int id;
    public int targetId;
    public int parentId;
    public int userId;
    public int userType;
    public String nickname;
    public String content;
    public String avatar;
    public String quotedContent;
    public int createTime;
    public int clickCount;
    public int essence;
    public int status;
    public int level;
    private int readState = -1;

    /**
     * level 0 is a top-level comment with its quote taken from the title or original comment;
     * deeper levels read the reply quote.
     */
    public static ReplyListComment fromJson(JSONObject json, int level, boolean isTopicComment) {
        ReplyListComment comment = new ReplyListComment();
        try {
            comment.id = json.getInt("id");
            if (isTopicComment) {
                // Topic comments point at topic_id; article comments point at aid.
                comment.targetId = json.getInt("topic_id");
            } else {
                comment.targetId = json.getInt("aid");
            }

            // pid and uid default to 0, and nickname to an empty string, when absent.
            comment.parentId = json.optInt("pid");
            comment.userId = json.optInt("uid");
            comment.nickname = json.optString("nickname");
            comment.content = json.getString("comment");
            comment.userType = json.getInt("user_type");
            comment.clickCount = json.getInt("click_count");
            comment.essence = json.getInt("is_essence");
            comment.status = json.getInt("status");
            comment.createTime = json.getInt("create_time");
            // user_avatar is required here, unlike HotComment, so a missing one rejects the
            // comment.
            comment.avatar = json.getString("user_avatar");
            // The literal text "null" is what getString yields for a JSON null, so it becomes a
            // real null.
            if ("null".equals(comment.avatar)) {
                comment.avatar = null;
            }

            if (level == 0) {
                if (isTopicComment) {
                    comment.quotedContent = json.getString("title");
                } else {
                    // For an article comment at level 0, a missing original_comment rejects it.
                    comment.quotedContent = json.getString("original_comment");
                }
            } else {
                // Reads the replay_original spelling first, then reply_original. If both are
                // missing the comment is rejected.
                comment.quotedContent = json.optString("replay_original", null);
                if (comment.quotedContent == null) {
                    comment.quotedContent = json.getString("reply_original");
                }
            }

            // Set last, after every read has succeeded.
            comment.level = level;

        } catch (JSONException e) {
            comment = null;
            e.printStackTrace();
        }

        return comment;
    }
}
