/*
 * A feed entry that fills Article's id, title and image lists from JSON, then either an action
 * object or a plain url and type.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedItem extends Article {

	public String url;
	public int type;
	public ActionInfo action;
	
	public static FeedItem parse(JSONObject json) {
		FeedItem item = new FeedItem();
		try {
			item.id = json.getInt("id");
			item.title = json.getString("title");
			item.images = Image.fromJsonArray(json.optJSONArray("imgs"));
			item.thumbImages = Image.fromJsonArray(json.optJSONArray("thumb_imgs"));
			// With an action present, url stays null and type 0; without one, action stays null.
			if (json.optJSONObject("action") != null) {
				item.action = ActionInfo.parse(json.optJSONObject("action"));
			} else {
				item.url = json.optString("url");
				item.type = json.optInt("type", 0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A missing id or title nulls the whole item.
			item = null;
		}
		return item;
	}
}
