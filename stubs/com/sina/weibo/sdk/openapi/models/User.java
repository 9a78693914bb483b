// Stand-in for the Sina Weibo SDK: a Weibo user as the users/show reply gives it.
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class User {

	public String idstr;
	public String screen_name;
	public String profile_image_url;

	/** Null when the text is not a user object. */
	public static User parse(String jsonString) {
		try {
			JSONObject json = new JSONObject(jsonString);
			User user = new User();
			user.idstr = json.optString("idstr");
			user.screen_name = json.getString("screen_name");
			user.profile_image_url = json.optString("profile_image_url");
			return user;
		} catch (JSONException e) {
			return null;
		}
	}
}
