/*
 * Builds a launch popup button from JSON, with a title and an optional action parsed by
 * ActionInfo.
 */
package unnamed;

import org.json.JSONObject;

public class LaunchButton {

    public String title;
    public ActionInfo action;


    public static LaunchButton fromJson(JSONObject json) {

        LaunchButton launchButton = new LaunchButton();
        // A null object still yields a button whose title and action are null, so this method
        // never returns null.
        if (json != null) {
            launchButton.title = json.optString("title");
            JSONObject jsonObject = json.optJSONObject("action");
            if (jsonObject != null) {
                ActionInfo info = ActionInfo.parse(jsonObject);
                launchButton.action = info;
            }
        }

        return launchButton;
    }

}
