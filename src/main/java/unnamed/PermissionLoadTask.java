/*
 * Fetches the permission list for the current account in the background: builds the URL for API
 * 1009, reads it through the cache, saves the raw JSON per user, parses items into PermissionInfo
 * and keeps them in permission. onResult then reports that list, LOAD_FAILED, or the server's flag
 * and message to an optional callback.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PermissionLoadTask extends BackgroundTask {

	final YuleApi api;
	final DataCallback callback;
	PermissionListResponse permission;
	
	PermissionLoadTask(YuleApi api, PermissionListResponse[] cache, DataCallback callback) {
		super(cache);
		this.api = api;
		this.callback = callback;
	}
	
	@Override
	public RequestError doInBackground(Object[] params) throws IOException, JSONException {
		return loadPermission((PermissionListResponse[]) params);
	}
	
	public RequestError loadPermission(PermissionListResponse[] cache) throws IOException, JSONException {
		// check user login state;
		if (api.getLoginState() == 0) {
			// Returns before any request when the login state is 0.
			return RequestError.NO_NETWORK;
		}
		
		// download permission
		String url = api.buildApiUrl(1009);
		String json = api.cache.readAssetText(url);

		JSONObject root = new JSONObject(json);
		// A missing flag throws JSONException out of doInBackground.
		int flag = root.getInt("flag");
		String msg = root.optString("msg");
		if (flag == 0) {
			JSONObject data = root.getJSONObject("data");
			if (data.has("items")) {
				// Saved only when data has items, e.g. as UserPermission_42 for uid 42.
				api.cache.writeTextFile("UserPermission_" + api.getCurrentAccount().uid, json);
				JSONArray array = data.getJSONArray("items");
				List<PermissionInfo> items = new ArrayList<PermissionInfo>();
				PermissionInfo item;
				for (int i = 0; i < array.length(); ++i) {
					item = PermissionInfo.parse(array.getJSONObject(i),api.getCurrentAccount().uid);
					if (item != null)
						items.add(item);
				}
				// If no item parses, permission stays null and a flag of 0 reaches the callback as
				// LOAD_FAILED.
				if (items != null && items.size() > 0) {
					permission = new PermissionListResponse();
					permission.setItems(items);
				}
			}
		}
		return new RequestError(flag, msg);
	}
	
	@Override
	public void onResult(RequestError result) {
		if (result.getCode() == 0) {
			if (callback != null) {
				if (permission != null) {
					callback.onSuccess(permission);
				} else {
					callback.onError(RequestError.LOAD_FAILED);
				}
			}
		} else {
			if (callback != null) {
				callback.onError(result);
			}
		}
	}
}
