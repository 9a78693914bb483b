/*
 * Parses a media account's id, name, avatar and share url from JSON, storing id and name in fields
 * inherited from ChannelBase. It returns null if id, name or avatar is missing, while share_url
 * defaults to an empty string.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaAccount extends ChannelBase {
    public String avatar;
    public String shareUrl;

    public static MediaAccount fromJson(JSONObject json) {
        MediaAccount account = new MediaAccount();
        try {
            account.id = json.getInt("id");
            account.name = json.getString("name");
            account.avatar = json.getString("avatar");
            // The literal string "null" becomes a real null avatar.
            if ("null".equals(account.avatar)) {
                account.avatar = null;
            }

            account.shareUrl = json.optString("share_url");
        } catch (JSONException e) {
            account = null;
            e.printStackTrace();
        }

        return account;
    }
}
