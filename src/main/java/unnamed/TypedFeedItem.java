/*
 * Wraps one feed entry: a numbered type plus the Article parsed for it, and whether the user has
 * read it. fromJson picks the parser by type. isRead and markRead share a SharedPreferences key
 * built from type and item id. readState caches the answer, so each object consults preferences at
 * most once until it is marked read.
 */
package unnamed;

import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class TypedFeedItem {
    public int type;
    public Article item;
    /**
     * -1 means not yet looked up, 0 unread, 1 read; only isRead and markRead change it.
     */
    private int readState = -1;

    /**
     * Returns null for an unknown type, a missing item, or an item that fails to parse.
     */
    public static TypedFeedItem fromJson(JSONObject json) {
        TypedFeedItem ret = new TypedFeedItem();
        try {
            // A missing or non-integer type, or a missing item object, throws JSONException, which
            // is caught below and yields null.
            int type = json.getInt("type");
            JSONObject obj = json.getJSONObject("item");
            ret.type = type;
            switch (type) {
                case 0:
                    ret.item = ArticleDetail.fromJson(obj, false);
                    break;
                case 1:
                    ret.item = PollArticle.fromJson(obj);
                    break;
                case 2:
                // Types 2 and 3 share one parser.
                case 3:
                    ret.item = FeedItem.parse(obj);
                    break;
                default:
                    return null;
            }

            // A parser returning null makes the whole entry null, so fromJson never returns a
            // TypedFeedItem without an item.
            return ret.item == null ? null : ret;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean isRead(SharedPreferences prefs) {
        if (readState == -1) {
            // The key joins type and id, for example "1:42", so items of different types with the
            // same id stay apart.
            readState = prefs.contains(type + ":" + item.id) ? 1 : 0;
        }

        return readState == 1;
    }

    public void markRead(SharedPreferences prefs) {
        // A second markRead on the same object writes nothing. commit writes synchronously before
        // returning.
        if (readState != 1) {
            readState = 1;
            // isRead only tests that the key exists, so the stored true is never itself read back.
            prefs.edit().putBoolean(type + ":" + item.id, true).commit();
        }
    }
}
