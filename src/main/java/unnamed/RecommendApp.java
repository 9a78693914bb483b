/*
 * Parses one recommended app entry from JSON into public fields.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendApp {

    public int id;
    public String name;
    public String logo;
    public String intro;
    public String link;
    public boolean isHot;

    /**
     * id, name, logo, intro and link are required; any missing one makes this return null.
     */
    public static RecommendApp fromJson(JSONObject json) {
        RecommendApp channel = new RecommendApp();
        try {
            // getInt accepts a numeric string such as "12" as well as a number.
            channel.id = json.getInt("id");
            channel.name = json.getString("name");
            channel.logo = json.getString("logo");
            channel.intro = json.getString("intro");
            channel.link = json.getString("link");
            // Any non-zero is_hot counts as hot; a missing field counts as not hot.
            channel.isHot = json.optInt("is_hot") != 0;
        } catch (JSONException e) {
            e.printStackTrace();
            // Setting channel to null makes the shared return below report the failure.
            channel = null;
        }

        return channel;
    }

}
