/*
 * Parses popup data from JSON, including its scene, timing, text and a button array, and hands
 * each button to LaunchButton.fromJson.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动时的弹窗数据
 */
public class LaunchPopup {

    public int id;
    public int sceneType;
    public int launchTime;
    public int launchInterval;
    public String title;
    public String content;
    public LaunchButton[] buttons;


    public static LaunchPopup fromJson(JSONObject json) {
        // This stays null only for null input; once the popup is created, it is returned even if
        // button parsing throws.
        LaunchPopup launchPopup = null;
        if (json != null) {
            try {
                LaunchPopup popup = new LaunchPopup();
                launchPopup = popup;
                popup.id = json.optInt("id");
                popup.sceneType = json.optInt("scene_type");
                popup.launchTime = json.optInt("launch_time");
                popup.launchInterval = json.optInt("launch_interval");
                popup.title = json.optString("title");
                popup.content = json.optString("content");
                JSONArray array = json.optJSONArray("buttons");
                int count = array != null ? array.length() : 0;
                // An absent or empty buttons array leaves buttons null.
                if (count != 0) {
                    LaunchButton[] ls = new LaunchButton[count];
                    for (int i = 0; i < count; i++) {
                        // A non-object entry throws here; the popup keeps the fields set so far,
                        // but buttons stays null because the assignment below is skipped.
                        JSONObject json2 = array.getJSONObject(i);
                        LaunchButton launchButton = LaunchButton.fromJson(json2);

                        // LaunchButton.fromJson never returns null, so every slot gets filled.
                        if (launchButton != null) {
                            ls[i] = launchButton;
                        }

                    }

                    popup.buttons = ls;
                }
            } catch (JSONException je) {
                je.printStackTrace();
            }
        }
        return launchPopup;

    }
}
