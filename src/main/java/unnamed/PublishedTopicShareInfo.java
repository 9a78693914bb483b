/*
 * Parses a published topic's share data from JSON into a Serializable holder with title, url,
 * content, type and images.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishedTopicShareInfo implements Serializable {

    public String title;
    public String shareUrl;
    public String content;
    public int type;
    public Image[] images;

    /**
     * title, share_url, content and type are required; a missing imgs field gives an empty array.
     */
    public static PublishedTopicShareInfo fromJson(JSONObject json) {
        PublishedTopicShareInfo share = new PublishedTopicShareInfo();
        try {
            share.title = json.getString("title");
            share.shareUrl = json.getString("share_url");
            share.content = json.getString("content");
            // getInt also accepts a number sent as a string, such as "3".
            share.type = json.getInt("type");
            // optJSONArray gives null for a missing or non-array imgs value; that null goes to
            // Image.fromJsonArray.
            JSONArray array = json.optJSONArray("imgs");
            share.images = Image.fromJsonArray(array);
            return share;
        } catch (JSONException je) {
            je.printStackTrace();
            // Any missing required field yields null rather than a partly filled object.
            return null;
        }

    }
}
