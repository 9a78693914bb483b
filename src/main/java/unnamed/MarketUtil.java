/*
 * Opens an app-store page for this app or starts another app's launcher activity. openMarket
 * follows the same path as MarketLauncher.openMarket, with a different store order and the
 * no-store toast shown through ToastUtil. launchApp resolves the launcher activities of a package
 * and starts the first by explicit component; NavigationUtil.launchAppOrMarket calls it inside a
 * try and opens the market if it throws.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class MarketUtil {
	public static final void openMarket(Context context) {
		PackageManager packageManager = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_VIEW, null);
		intent.setData(Uri.parse("market://details?id=*"));
		List<ResolveInfo> infos = packageManager.queryIntentActivities(
				intent, PackageManager.MATCH_DEFAULT_ONLY);
		// With no handler for market links the method stops here, since the fallback intent below
		// would find no activity to start.
		if (infos == null || infos.isEmpty()) {
			ToastUtil.showToastReplacing("还没有安装任何市场哦");
			return;
		}

		boolean marketStarted = false;
		final List<String> topMarket = new ArrayList<String>();
		topMarket.add("com.tencent.android.qqdownloader");
		topMarket.add("com.qihoo.appstore");
		topMarket.add("cn.goapk.market");
		topMarket.add("com.baidu.appsearch");
		topMarket.add("com.wandoujia.phoenix2");
		topMarket.add("com.hiapk.marketpho");
		// Priority follows list order; each name is checked against every installed handler before
		// the next name is tried.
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

	public static void launchApp(Context context, String packageName) {
		PackageManager manager = context.getPackageManager();
		PackageInfo pi = null;
		try {
			pi = manager.getPackageInfo(packageName, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 创建一个类别为CATEGORY_LAUNCHER的该包名的Intent
		Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
		resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// Restricting the query to the package limits it to that app's own launcher activities.
		resolveIntent.setPackage(pi.packageName);

		// 通过getPackageManager()的queryIntentActivities方法遍历
		List<ResolveInfo> resolveInfo = manager.queryIntentActivities(
				resolveIntent, 0);

		// Only the first launcher activity is used; an empty list makes next() throw
		// NoSuchElementException to the caller.
		ResolveInfo ri = resolveInfo.iterator().next();
		if (ri != null) {
			String className = ri.activityInfo.name;

			// 创建一个类别为CATEGORY_LAUNCHER的该包名的Intent
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);

			// 设置ComponentName参数1:packagename参数2:MainActivity路径
			ComponentName cn = new ComponentName(packageName, className);

			intent.setComponent(cn);
			context.startActivity(intent);
		}
	}
	
	/**
	 * 
	 * @param context			上下文
	 * @param infos				所有安装的市场应用的信息
	 * @param targetMarket		需要启动的应用市场的包名描述
	 * @return					true：表示找到并启动了目标市场，false：表示未找到目标
	 */
	private static boolean launchMatchingMarket(
			Context context, List<ResolveInfo> infos, String targetMarket) {
		for (ResolveInfo resolveInfo : infos) {
			String activityName = resolveInfo.activityInfo.name;
			String pkgName = resolveInfo.activityInfo.packageName;
			String appName = resolveInfo.activityInfo.loadLabel(
					context.getPackageManager()).toString();
			// The first handler whose package contains the target is started with a details link
			// for this app's package.
			if (pkgName.contains(targetMarket)) {
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(pkgName,
						activityName));
				intent.setData(Uri.parse("market://details?id="
						+ context.getPackageName()));
				Toast.makeText(context, "正在跳转到市场", Toast.LENGTH_SHORT).show();
				ToastUtil.showToastReplacing("正在跳转到市场");
				context.startActivity(intent);
				return true;
			}
		}
		return false;
	}
}
