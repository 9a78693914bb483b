/*
 * Parses a poll article from JSON, including its hot comments, section ids, images, supporters and
 * opponents. The id, title, user_name, comment_num, content, type, pub_date and share_url fields
 * are required. Any JSONException from them, or from a non-object array entry, makes fromJson
 * return null. The content field is stored as the excerpt.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PollArticle extends Article {
    public String userName;
    public String userAvatar;
    public int commentNum;
    public int readCount;
    public int pubDate;
    public Supporter[] supports;
    public Supporter[] opposes;
    public int type;
    public int[] sectionIds;
    public HotComment[] hotComments;
    public String shareUrl;
    public int supportCount;
    public int opposeCount;

    public static PollArticle fromJson(JSONObject json) {
        PollArticle article = new PollArticle();
        try {
            article.id = json.getInt("id");
            article.title = json.getString("title");
            article.userAvatar = json.optString("user_avatar");
            article.userName = json.getString("user_name");
            article.commentNum = json.getInt("comment_num");
            article.excerpt = json.getString("content");
            article.type = json.getInt("type");
            article.readCount = json.optInt("read_count");
            JSONArray commentsJson = json.optJSONArray("hot_disscusses");
            // hotComments is always an array and is empty when the key is absent;
            // HotComment.fromJson can leave null slots for entries it rejects.
            int cnt = commentsJson == null ? 0 : commentsJson.length();
            HotComment[] comments = new HotComment[cnt];
            if (commentsJson != null) {
                for (int i = 0; i < cnt; i++) {
                    comments[i] = HotComment.fromJson(commentsJson.getJSONObject(i));
                }
            }
            article.hotComments = comments;

            JSONArray sidsJson = json.optJSONArray("sids");
            cnt = sidsJson == null ? 0 : sidsJson.length();
            // Unlike hotComments, an absent sids key leaves sectionIds null, while an empty array
            // gives length 0.
            if (sidsJson != null) {
                int[] sids = new int[cnt];
                for (int i = 0; i < cnt; i++) {
                    // getInt accepts numeric strings, so "7" becomes 7, unlike the Integer cast in
                    // ArticleDetail.
                    sids[i] = sidsJson.getInt(i);
                }

                article.sectionIds = sids;
            }

            // fromJsonArray returns an empty array for a missing key and drops images that have no
            // url.
            article.images = Image.fromJsonArray(json.optJSONArray("imgs"));
            article.thumbImages = Image.fromJsonArray(json.optJSONArray("thumb_imgs"));
            JSONArray suppsJson = json.optJSONArray("supports");
            cnt = suppsJson == null ? 0 : suppsJson.length();
            // supports and opposes are never null; an absent key gives an array of length 0.
            Supporter[] supports = new Supporter[cnt];
            for (int i = 0; i < cnt; i++) {
                supports[i] = Supporter.fromJson(suppsJson.getJSONObject(i));
            }

            article.supports = supports;

            suppsJson = json.optJSONArray("opposes");
            cnt = suppsJson == null ? 0 : suppsJson.length();
            supports = new Supporter[cnt];
            // The loop bound equals cnt, which is 0 when suppsJson is null, so a null array is
            // never read.
            for (int i = 0; i < supports.length; i++) {
                supports[i] = Supporter.fromJson(suppsJson.getJSONObject(i));
            }

            article.opposes = supports;
            article.pubDate = json.getInt("pub_date");
            article.shareUrl = json.getString("share_url");
            // Type 1 reads both counts; any other type reads only support_count and leaves
            // opposeCount at 0.
            if (article.type == 1) {
                article.supportCount = json.optInt("support_count");
                article.opposeCount = json.optInt("oppose_count");
            } else {
                article.supportCount = json.optInt("support_count");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            article = null;
        }

        return article;
    }
}
