/*
 * Parses a thumbnail's url and size from JSON.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class ThumbImage {
    public String url;
    public int width;
    public int height;

    public static ThumbImage fromJson(JSONObject json) {
        ThumbImage img = new ThumbImage();
        // A missing img key is only logged; the method then returns an object with a null url and
        // zero size, and it never returns null.
        try {
            img.url = json.getString("img");
            img.height = json.optInt("img_h");
            img.width = json.optInt("img_w");
            // The literal string "null" becomes a null url.
            if ("null".equals(img.url)) {
                img.url = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return img;
    }
}
