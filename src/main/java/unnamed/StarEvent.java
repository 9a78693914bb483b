/*
 * Parses a star event from JSON. fromJson covers the normal case, while fromJsonFlagged with true
 * reads the image from the imgs key instead of img. The id, title, city, address, intro, image
 * object, time, time_g, like_num, uid and auid fields are all required, and a missing one yields
 * null.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class StarEvent {
    public int id;
    public String title;
    public String intro;
    public String address;
    public Image image;
    public int time;
    public String timeGroup;
    public String starName;
    public int likeNum;
    public int status;
    public int createTime;
    public boolean liked;
    public String city;
    public int userId;
    public int authorUid;

    public static StarEvent fromJson(JSONObject json) {
        return fromJsonFlagged(false, json);
    }

    public static StarEvent fromJsonFlagged(boolean isManager, JSONObject json) {
        StarEvent event = new StarEvent();
        try {
            event.id = json.getInt("id");
            event.title = json.getString("title");
            event.city = json.getString("city");
            event.address = json.getString("address");
            event.intro = json.getString("intro");
            if (isManager) {
                // getJSONObject throws when the key is missing or is not an object, and that makes
                // the whole result null.
                if (json.getJSONObject("imgs") != null) {
                    // Image.fromJson can still return null here when the url is empty.
                    event.image = Image.fromJson(json.getJSONObject("imgs"));
                } else {
                    event.image = null;
                }
            } else if (json.getJSONObject("img") != null) {
                event.image = Image.fromJson(json.getJSONObject("img"));
            } else {
                event.image = null;
            }

            event.time = json.getInt("time");
            event.timeGroup = json.getString("time_g");
            event.starName = json.optString("star_name");
            event.likeNum = json.getInt("like_num");
            event.status = json.optInt("status");
            event.userId = json.getInt("uid");
            event.authorUid = json.getInt("auid");
            event.createTime = json.optInt("create_time");
            // Any nonzero is_like means liked, and an absent key means not liked.
            event.liked = json.optInt("is_like") != 0;
        } catch (JSONException e) {
            e.printStackTrace();
            event = null;
        }

        return event;
    }
}
