/*
 * Picks the login or share helper for a platform and remembers that platform in a static field.
 * Later activity-result and new-intent callbacks then go back to the same helper, fetched again
 * with the current activity. Until selectHandler has run, both forwarding methods do nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public class  ShareManager {

	private static SharePlatform platform=null;
	public static  TopicDataSource selectHandler(SharePlatform platform,Activity activity) {
		  ActivityResultHandler authorize=null;
		 ShareManager.platform=platform;
		// A platform with no case here leaves the result null.
		switch (platform) {
		case SINA:
			authorize=WeiboShareHelper.getInstance(activity);
			break;
		case WEIXIN:
			authorize=WeixinLogin.getInstance(activity);
			break;
		case QQ:
			authorize=QqShareLogin.getInstance(activity);
			break;
		}
		return authorize;
	}

	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (platform!=null) {
			
			((ActivityResultHandler) selectHandler(platform, activity)).onActivityResult(requestCode, resultCode, data);
		}
		}
	public static void onNewIntent(Activity activity, Intent intent) {
		if (platform!=null) {
			((ActivityResultHandler) selectHandler(platform, activity)).onNewIntent(intent);
		}
	}
	
}
