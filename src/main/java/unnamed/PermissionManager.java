/*
 * Answers read, write and friend permission checks from permission lists cached per source. Each
 * public getter passes a bit mask (1, 2 or 8) to queryPermission, which loads the cached list and
 * hands it to resolvePermission. A missing or unreadable cache yields the shared not-granted
 * state. resolvePermission builds a PermissionState that carries whether access is granted and
 * which sid granted it. A single instance is created eagerly and returned by getInstance.
 */
package unnamed;

import com.zenravio.yule.base.Yule;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class PermissionManager {

	private static PermissionManager instance = new PermissionManager();
	/**
	 * Shared not-granted result with sid 0, returned whenever nothing matches; its public fields
	 * are mutable and the same object is handed to every such caller.
	 */
	private PermissionState emptyState = new PermissionState(this, false, 0);

	public static PermissionManager getInstance() {
		return instance;
	}

	/**
	 * 未给定id时取第一个sid为0的记录；
	 * 给定id时取第一个sid为0或在id列表中且具有指定权限的记录
	 */
	private PermissionState resolvePermission(int permission,
			int[] sidAndUser, PermissionListResponse permissionList) {
		// Without ids, only sid-0 records count, and the first one found decides, granted or not.
		// Example: mask 2 against a sid-0 record with permission 3 gives 3 & 2 = 2, so access is
		// granted with sid 0.
		if (sidAndUser == null) {
			for (PermissionInfo pinfo : (List<PermissionInfo>) permissionList.getItems()) {
				if (pinfo.getSid() == 0) {
					return new PermissionState(this, (pinfo.getPermission() & permission) != 0, 0);
				}
			}

			return emptyState;
		} else {
			List<Integer> idList = new ArrayList<Integer>();
			for (int id : sidAndUser) {
				idList.add(id);
			}

			boolean isValid = false;
			int avaliableSid = 0;
			for (PermissionInfo pinfo : (List<PermissionInfo>) permissionList.getItems()) {
				// Records with sid 0 always qualify; others qualify only when their sid is in the
				// given ids. The scan stops at the first qualifying record that has the bit, so
				// list order picks the sid. Example: ids {5}, mask 1, records (sid 5, perm 2) then
				// (sid 0, perm 1) gives granted with sid 0.
				if (pinfo.getSid() != 0 && !idList.contains(pinfo.getSid())) {
					continue;
				}
				if ((pinfo.getPermission() & permission) != 0) {
					isValid = true;
				} else {
					isValid = false;
				}
				if (isValid) {
					avaliableSid = pinfo.getSid();
					break;
				}
			}

			idList.clear();

			// If no qualifying record has the bit, isValid ends false and avaliableSid stays 0.
			return new PermissionState(this, isValid, avaliableSid);
		}
	}

	public PermissionState getReadPermission(String source, int[] sidAndUser){
		return queryPermission(true, 1, source, sidAndUser);
	}
	
	public PermissionState getWritePermission(String source, int[] sidAndUser){
		return queryPermission(true, 2, source, sidAndUser);
	}
	
	public PermissionState getFriendPermission(String source, int[] sidAndUser){
		return queryPermission(true, 8, source, sidAndUser);
	}
	
	private PermissionState queryPermission(boolean fromCache,
			int permission, String source, int[] sidAndUid) {
		PermissionListResponse permissionList = null;
		try {
			// IO and JSON failures are printed and leave permissionList null, which falls through
			// to emptyState.
			permissionList = Yule.getCacheHelper().loadCachedPermissions(source);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (permissionList != null) {
			return resolvePermission(permission, sidAndUid, permissionList);
		} else {
			return emptyState;
		}
	}
	
	/**
	 * Hands the callback to the cache helper's queueRefresh unchanged.
	 */
	public void registerCallback(DataCallback callback) {
		Yule.getCacheHelper().queueRefresh(callback);
	}
}
