/*
 * Opens an app-store page for this app. It lists activities that can view a market details link,
 * and with none it shows a toast and stops. Otherwise it tries six store package names in order
 * and starts the first one found among those handlers directly; if none matches, a plain view
 * intent lets the system pick.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class MarketLauncher {
	public static final void openMarket(Context context) {
		PackageManager packageManager = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_VIEW, null);
		// The wildcard id only serves to find which activities handle market details links; the
		// launched intents carry this app's package name.
		intent.setData(Uri.parse("market://details?id=*"));
		List<ResolveInfo> infos = packageManager.queryIntentActivities(
				intent, PackageManager.MATCH_DEFAULT_ONLY);
		if (infos == null || infos.isEmpty()) {
			Toast.makeText(context, "还没有安装任何市场哦！", Toast.LENGTH_SHORT)
					.show();
			return;
		}

		boolean marketStarted = false;
		final List<String> topMarket = new ArrayList<String>();
		topMarket.add("com.qihoo.appstore");
		topMarket.add("com.tencent.android.qqdownloader");
		topMarket.add("com.baidu.appsearch");
		topMarket.add("cn.goapk.market");
		topMarket.add("com.wandoujia.phoenix2");
		topMarket.add("com.hiapk.marketpho");
		// List order sets priority: the first name with any matching handler wins and later names
		// are not tried.
		for (String pkageName : topMarket) {
			marketStarted = launchMatchingMarket(context, infos, pkageName);
			if (marketStarted) {
				break;
			}
		}

		if (!marketStarted) {
			intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + context.getPackageName()));
			context.startActivity(intent);
		}
	}

	private static boolean launchMatchingMarket(
			Context context, List<ResolveInfo> infos, String targetMarket) {
		for (ResolveInfo resolveInfo : infos) {
			String activityName = resolveInfo.activityInfo.name;
			String pkgName = resolveInfo.activityInfo.packageName;
			String appName = resolveInfo.activityInfo.loadLabel(
					context.getPackageManager()).toString();
			// Matching is by substring, so any package whose name contains the target also
			// matches, and the first such entry in infos is used.
			if (pkgName.contains(targetMarket)) {
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(pkgName,
						activityName));
				intent.setData(Uri.parse("market://details?id="
						+ context.getPackageName()));
				Toast.makeText(context, "正在跳转到 " + appName, Toast.LENGTH_SHORT).show();
				context.startActivity(intent);
				return true;
			}
		}
		return false;
	}
}
