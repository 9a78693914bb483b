/*
 * Result of a permission check: a granted flag, the granting record's sid and the manager that
 * created it.
 */
package unnamed;

public class PermissionState {
	/**
	 * 权限是否有效
	 */
	public boolean granted;

	/**
	 * 权限有效时对应记录的sid，否则为0
	 */
	public int sid;

	final PermissionManager owner;
	
	public PermissionState(PermissionManager owner, boolean pass, int sid) {
		this.owner = owner;
		this.sid = sid;
		this.granted = pass;
	}

}
