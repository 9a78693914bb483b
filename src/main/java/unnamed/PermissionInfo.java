/*
 * Holds one permission record: a permission bit mask, the sid it applies to and the source it was
 * read from.
 */
package unnamed;

import org.json.JSONObject;

public class PermissionInfo {

	private int permission;
	private int sid;
	private String source;

	public int getSid() {
		return sid;
	}

	public void setSid(int sid) {
		this.sid = sid;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public int getPermission() {
		return permission;
	}

	public void setPermission(int permission) {
		this.permission = permission;
	}

	/**
	 * Missing keys read as 0 through optInt. A null json throws inside the try, so the method logs
	 * the message and returns null instead of a record.
	 */
	public static PermissionInfo parse(JSONObject json, String source) {
		try {
			PermissionInfo info = new PermissionInfo();
			info.setPermission(json.optInt("permission"));
			info.setSid(json.optInt("sid"));
			info.setSource(source);
			return info;
		} catch (Exception e) {
			LogUtil.info("", e.getMessage());
			e.printStackTrace();
			return null;
		}
	}

}
