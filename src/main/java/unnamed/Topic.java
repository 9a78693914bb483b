/*
 * Parses a topic's id, title and thumbnails from JSON, returning null if id or title is missing.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Topic {
    public int id;
    public String title;
    public Image[] thumbImages;

    public static Topic fromJson(JSONObject json) {
        Topic topic = new Topic();
        try {
            topic.id = json.getInt("id");
            topic.title = json.getString("title");
            JSONArray imgsJson = json.optJSONArray("thumb_imgs");
            // thumbImages stays null when thumb_imgs is absent; the loose parser keeps empty urls
            // and stops at the first non-object entry.
            if (imgsJson != null) {
                topic.thumbImages = Image.fromJsonArrayLoose(imgsJson);
            }
        } catch (JSONException e) {
            topic = null;
            e.printStackTrace();
        }
        return topic;
    }
}
