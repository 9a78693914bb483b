/*
 * Holds the raw item list that PermissionManager casts to PermissionInfo records.
 */
package unnamed;

import java.util.List;

public class PermissionListResponse {

	private List items;

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}

}
