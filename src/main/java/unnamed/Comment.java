/*
 * A comment parsed from JSON with its nested replies, plus a liked flag that is read once and then
 * cached, backed by preferences keyed by the comment id.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Comment {

	public int id; // 评论id
	public int articleId; // 文章id
	public int parentId; // 父级评论id
	public int userId;
	public String avatar;
	public String nickname; // 用户昵称
	public String content; // 评论内容
	public int essence; // 是否为精华评论
	public int status; // 状态
	public int createTime; // 时间
	public List replies; // 回复评论
	public int clickCount; // 点赞数量
	public int userType; // 用户类型

	// 缓存标记：0-未读；1-已读
	private int likeFlag = -1;

	/**
	 * Keys read with get methods (id, uid, nickname, comment, click_count, create_time) are
	 * required; any missing or mistyped one makes parse return null, while the rest default to 0
	 * or empty.
	 */
	public static Comment parse(JSONObject json) {
		Comment comment = new Comment();
		try {
			comment.id = json.getInt("id");
			comment.articleId = json.optInt("aid");
			comment.parentId = json.optInt("pid");
			comment.userId = json.getInt("uid");
			comment.nickname = json.getString("nickname");
			comment.content = json.getString("comment");
			comment.userType = json.optInt("user_type");
			comment.avatar = json.optString("user_avatar");
			// optString yields the text "null" for a JSON null, so that is mapped back to a real
			// null.
			if("null".equals(comment.avatar)){
				comment.avatar = null;
			}
			comment.clickCount = json.getInt("click_count");
			comment.essence = json.optInt("is_essence");
			comment.status = json.optInt("status");
			comment.createTime = json.getInt("create_time");
			JSONArray jarray = json.optJSONArray("replay_comments");
			if (jarray != null) {
				// replies stays null when the key is absent and becomes an empty list when the
				// array is empty, so readers must handle both.
				comment.replies = new ArrayList();
				for (int i = 0; i < jarray.length(); i++) {
					ReplyComment reply = ReplyComment.parse(jarray.getJSONObject(i));
					if (reply != null) {
						comment.replies.add(reply);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			comment = null;
		}
		return comment;
	}

	public boolean isLiked(SharedPreferences pref) {
		if (likeFlag == -1) {
			// Checks preferences once: e.g. id 42 with key "42" present caches 1, and later calls
			// skip the lookup.
			likeFlag = pref.contains(String.valueOf(id)) ? 1 : 0;
		}
		return likeFlag == 1;
	}

	public void markLiked(SharedPreferences pref) {
		// A comment already marked liked does not write again.
		if (likeFlag != 1) {
			likeFlag = 1;
			// Only the key's presence matters to isLiked; the stored boolean is never read back.
			pref.edit().putBoolean(String.valueOf(id), true).commit();
		}
	}
}
