/*
 * Builds a detailed article model from a JSON object and tracks whether the current user has liked
 * it. fromJson reads required fields with getters, so a missing id, title, comment_num,
 * is_essence, pub_date or add_date makes it return null; optional fields fall back to 0 or empty
 * strings. The like state comes from the server's is_like when UserSessionUtils.isLoggedIn reports
 * true, and otherwise starts at -1. In that case isLiked resolves it lazily from SharedPreferences
 * keyed by the article id, and markLiked writes that same key.
 */
package unnamed;

import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticleDetail extends Article {
    public int commentNum;
    public String userName;
    public int likeNum;
    public int pubDate;
    public String content;
    public String mediaName;
    public int[] sectionIds;
    public Image originalImage;
    public int indexImage;
    public int readCount;
    public String shareUrl;
    public int cateId;
    public int video;
    public int essence;
    public int addDate;
    public String originalUrl;
    /**
     * -1 means unknown and still to be read from preferences, 1 means liked and 0 means not liked;
     * an object created with new and not filled by fromJson starts at 0.
     */
    private int likeState;

    public static ArticleDetail fromJson(JSONObject json, boolean isHot) {
        ArticleDetail article = new ArticleDetail();
        try {
            article.id = json.getInt("id");
            article.title = json.getString("title");
            article.originalUrl = json.optString("original_url");
            article.mediaName = json.optString("media_name");
            article.excerpt = json.optString("excerpt");
            article.content = json.optString("content");
            article.shareUrl = json.optString("share_url");
            article.indexImage = json.optInt("is_index_img");
            article.userName = json.optString("user_name");
            article.commentNum = json.getInt("comment_num");
            article.likeNum = json.optInt("like_num");
            article.cateId = json.optInt("cate_id");
            article.essence = json.getInt("is_essence");
            article.video = json.optInt("is_video");
            // With no session the server value is ignored and -1 defers the answer to local
            // preferences; with a session a missing is_like throws and the whole article becomes
            // null.
            article.likeState = UserSessionUtils.isLoggedIn() ? json.getInt("is_like") : -1;
            article.readCount = json.optInt("read_count");
            article.pubDate = json.getInt("pub_date");
            article.addDate = json.getInt("add_date");

            // isHot selects the hot_* keys, so true reads hot_imgs and hot_thumb_imgs. When the
            // array key is absent, fromJsonField tries this object's own img fields as a single
            // image.
            article.images = Image.fromJsonField(json, (isHot ? "hot_imgs" : "imgs"));
            article.thumbImages = Image.fromJsonField(json, (isHot ? "hot_thumb_imgs" : "thumb_imgs"));
            article.originalImage = Image.fromJsonOrNull(json.optJSONObject("original_img"));
            JSONArray sidsJson = json.optJSONArray("sids");
            // An absent or empty sids array leaves sectionIds null rather than an empty array.
            int cnt = sidsJson != null ? sidsJson.length() : 0;
            if (cnt > 0) {
                int[] sids = new int[cnt];
                for (int i = 0; i < cnt; i++) {
                    // The Integer cast throws for a non-integer entry such as the string "5", and
                    // the broad catch turns that into a null article.
                    sids[i] = (Integer) sidsJson.get(i);
                }

                article.sectionIds = sids;
            }
        } catch (Exception e) {
            // Any failure discards the partly filled object, so callers must handle a null result.
            article = null;
            e.printStackTrace();
        }

        return article;
    }

    public boolean isLiked(SharedPreferences prefs) {
        if (likeState == -1) {
            // The answer is resolved only once; the key merely has to exist under the id, and its
            // stored value is not read.
            likeState = prefs.contains(String.valueOf(id)) ? 1 : 0;
        }

        return likeState == 1;
    }

    public void markLiked(SharedPreferences prefs) {
        // The write is skipped when the item is already liked; commit() writes synchronously
        // before returning.
        if (likeState != 1) {
            likeState = 1;
            prefs.edit().putBoolean(String.valueOf(id), true).commit();
        }
    }
}
