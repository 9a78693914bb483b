/*
 * Converts image JSON, with img, img_w and img_h keys, into Image objects, either one at a time or
 * as arrays. fromJson rejects an empty url by returning null; fromJsonArray drops such entries,
 * while the loose variant keeps them. fromJsonField lets a caller accept either an array under a
 * key or a single image described by the object itself.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Image implements Serializable {
    /**
     * Serves as the toArray template; when the list is empty, toArray returns this same shared
     * instance.
     */
    public static final Image[] EMPTY = new Image[0];
    public String url;
    public int width;
    public int height;

    public static Image fromJson(JSONObject json) {
        Image img = new Image();
        img.url = json.optString("img");
        img.width = json.optInt("img_w");
        img.height = json.optInt("img_h");
        // An empty url, as judged by StringUtil.isEmpty, means no image; width and height default
        // to 0 when absent.
        return StringUtil.isEmpty(img.url) ? null : img;
    }

    public static Image[] fromJsonArray(JSONArray array) {
        List list = new ArrayList();
        // A null array yields an empty result, and entries that are not objects or lack a url are
        // skipped, so [obj, 5, obj with empty img] gives one image.
        int count = (array == null ? 0 : array.length());
        for (int i = 0; i < count; i++) {
            Image img = fromJsonOrNull(array.optJSONObject(i));
            if (img != null) {
                list.add(img);
            }
        }

        return (Image[]) list.toArray(EMPTY);
    }

    public static Image[] fromJsonField(JSONObject json, String prefix) {
        JSONArray array = json.optJSONArray(prefix);
        Image[] ret;
        if (array != null) {
            ret = fromJsonArray(array);
            // An empty result is returned as a fresh zero-length array rather than the shared
            // EMPTY.
            if (ret == null || ret.length == 0) {
                ret = new Image[0];
            }
        } else {
            // With no array under the key, the object's own img fields are tried as a single
            // image, giving length 0 or 1.
            Image img = fromJsonOrNull(json);
            if (img == null) {
                ret = new Image[0];
            } else {
                ret = new Image[]{img};
            }
        }

        return ret;
    }

    /**
     * 从json对象解析图片
     *
     * @param json
     * @return 如果json为null，则返回null
     */
    public static Image fromJsonOrNull(JSONObject json) {
        return json == null ? null : fromJson(json);
    }

    public static Image[] fromJsonArrayLoose(JSONArray array) {
        List ret = new ArrayList();
        int n = array == null ? 0 : array.length();
        for (int i = 0; i < n; i++) {
            JSONObject json = array.optJSONObject(i);
            if (json == null) {
                // Parsing stops at the first non-object entry, so [obj, null, obj] gives only one
                // image.
                break;
            }

            String url = json.optString("img");
            int h = json.optInt("img_h");
            int w = json.optInt("img_w");
            // optString returns an empty string rather than null for a missing key, so entries
            // with an empty url are kept.
            if (url != null) {
                Image img = new Image();
                img.height = h;
                img.width = w;
                img.url = url;
                ret.add(img);
            }
        }

        return (Image[]) ret.toArray(new Image[0]);
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }
}
