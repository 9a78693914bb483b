/*
 * Reads action_type and info from a JSON object; absent keys leave optInt's 0 and optString's
 * empty string.
 */
package unnamed;

import org.json.JSONObject;

public class ActionInfo {

	public int actionType;
	public String info;
	
	public static ActionInfo parse(JSONObject json) {
		ActionInfo action = new ActionInfo();
		action.actionType = json.optInt("action_type");
		action.info = json.optString("info");
		return action;
	}
}
