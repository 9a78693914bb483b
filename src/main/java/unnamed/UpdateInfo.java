/*
 * Parses an update notice from a JSON object into four public fields.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateInfo {
    public String updateMsg;
    public boolean isUpdate;
    public String updateTitle;

    public String updateUrl;

    public static UpdateInfo fromJson(JSONObject obj) {
        UpdateInfo info = new UpdateInfo();
        // All four keys are required; a missing or wrongly typed key makes fromJson return null
        // rather than a partly filled object.
        try {
            info.isUpdate = obj.getBoolean("is_update");
            info.updateTitle = obj.getString("update_title");
            info.updateMsg = obj.getString("update_msg");
            info.updateUrl = obj.getString("update_url");
        } catch (JSONException e) {
            return null;
        }
        return info;
    }
}
