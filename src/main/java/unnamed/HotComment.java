/*
 * Parses a comment, its reply comments and its attached images from JSON, and tracks its like
 * state in SharedPreferences. The id, uid, nickname, comment, click_count and create_time fields
 * are required, and a missing one makes fromJson return null. The like state starts at -1 and is
 * resolved lazily from a preference keyed by the comment id, the same scheme that ArticleDetail
 * uses.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotComment {
    public int id;
    public int articleId;
    public int parentId;
    public int userId;
    public String nickname;
    public String content;
    public int type;
    public String avatar;
    public int clickCount;
    public List<ReplyComment> replyComments;  //<ReplyComment>
    public int essence;
    public int status;
    public int createTime;
    public Image[] images;
    /**
     * -1 means not yet read from preferences; unlike in ArticleDetail, the value is never taken
     * from the JSON.
     */
    private int likeState = -1;

    public static HotComment fromJson(JSONObject json) {
        HotComment comment = new HotComment();
        try {
            comment.id = json.getInt("id");
            comment.articleId = json.optInt("aid");
            comment.parentId = json.optInt("pid");
            comment.userId = json.getInt("uid");
            comment.nickname = json.getString("nickname");
            comment.content = json.getString("comment");
            // The server type is shifted to start at zero: an absent type defaults to 1 and
            // becomes 0, and 2 becomes 1.
            comment.type = json.optInt("type", 1) - 1;
            comment.avatar = json.optString("user_avatar");
            // The literal string "null" from the server is mapped to a real null.
            if ("null".equals(comment.avatar)) {
                comment.avatar = null;
            }
            comment.clickCount = json.getInt("click_count");
            comment.essence = json.optInt("is_essence");
            comment.status = json.optInt("status");
            comment.createTime = json.getInt("create_time");

            JSONArray array = json.optJSONArray("reply_comments");
            // replyComments stays null when the key is absent, but becomes an empty list when the
            // array is empty or ReplyComment.parse returns null for every entry.
            if (array != null) {
                comment.replyComments = new ArrayList();
                for (int i = 0; i < array.length(); i++) {
                    // getJSONObject throws for a non-object entry, which aborts the whole comment
                    // and not just that reply.
                    JSONObject obj = array.getJSONObject(i);
                    ReplyComment replyComment = ReplyComment.parse(obj);
                    if (replyComment != null) {
                        comment.replyComments.add(replyComment);
                    }
                }
            }

            // This uses the loose parser, which keeps entries with empty urls and stops at the
            // first non-object entry.
            comment.images = Image.fromJsonArrayLoose(json.optJSONArray("imgs"));

        } catch (JSONException e) {
            e.printStackTrace();
            comment = null;
        }

        return comment;
    }

    public boolean isLiked(SharedPreferences prefs) {
        if (likeState == -1) {
            likeState = prefs.contains(String.valueOf(id)) ? 1 : 0;
        }

        return likeState == 1;
    }

    /**
     * The write is skipped when the comment is already liked, and commit() stores the id key
     * synchronously.
     */
    public void markLiked(SharedPreferences prefs) {
        if (likeState != 1) {
            likeState = 1;
            prefs.edit().putBoolean(String.valueOf(id), true).commit();
        }
    }
}
