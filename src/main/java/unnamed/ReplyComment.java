/*
 * One reply inside a Comment, parsed from JSON; layout is never set here.
 */
package unnamed;

import android.text.StaticLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyComment {

	public String nickname;
	public int userId;
	public String content;
	public int createTime;
	public StaticLayout layout;
	public String replyUsername;
	
	public static ReplyComment parse(JSONObject json) {
		ReplyComment reply = new ReplyComment();
		try {
			reply.userId = json.optInt("uid");
			// nickname, comment and create_time are required; any missing one returns null, and
			// Comment.parse then skips that reply.
			reply.nickname = json.getString("nickname");
			reply.content = json.getString("comment");
			reply.createTime = json.getInt("create_time");
			reply.replyUsername = json.optString("reply_username");
		} catch (JSONException e) {
			e.printStackTrace();
			reply = null;
		}
		return reply;
	}
}
