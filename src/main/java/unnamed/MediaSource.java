/*
 * Parses a media source from JSON, returning null when id, name, avatar or is_order is missing.
 * The optional type_str and share_url default to empty strings.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaSource {
    public int id;
    public String name;
    public int order;
    public String shareUrl;
    public String avatar;
    public String typeName;

    public static MediaSource fromJson(JSONObject json) {
        MediaSource source = new MediaSource();
        try {
            source.id = json.getInt("id");
            source.name = json.getString("name");
            source.typeName = json.optString("type_str");
            source.avatar = json.getString("avatar");
            // The literal string "null" from the server maps to a null avatar.
            if ("null".equals(source.avatar)) {
                source.avatar = null;
            }

            source.order = json.getInt("is_order");
            source.shareUrl = json.optString("share_url");
        } catch (JSONException e) {
            e.printStackTrace();
            source = null;
        }

        return source;
    }

    /**
     * String conversion shows the name, or null if it was never set.
     */
    @Override
    public String toString() {
        return name;
    }
}
