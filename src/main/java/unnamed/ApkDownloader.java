/*
 * Starts APK downloads through the cache helper and names each file after the current time in
 * milliseconds. The guarded variant keeps a "-"-separated list of app names in AppPrefs so the
 * same app is not queued twice.
 */
package unnamed;

import android.content.Context;

import com.zenravio.yule.base.Yule;

public class ApkDownloader {

	public static void downloadApk(Context context, String apkUrl) {
		String fileName = System.currentTimeMillis()+".apk";
		ToastUtil.showToast("开始下载");
		Yule.getCacheHelper().queueTextAction(apkUrl, fileName, new ApkDownloadCallback(context));
	}
	
	public static void downloadApkIfNotRunning(Context context, String apkUrl, String appName) {
		// ApkInstallCallback removes "appName-" from this list on success or error, which lifts
		// the guard.
		if(!AppPrefs.getInstance().getStartDownload().contains(appName)) {
			AppPrefs.getInstance().saveStartDownload(AppPrefs.getInstance().getStartDownload() + appName + "-");
			ToastUtil.showToast("开始下载 : "+appName);
			String fileName = System.currentTimeMillis()+".apk";
			Yule.getCacheHelper().queueTextAction(apkUrl, fileName, new ApkInstallCallback(appName, context));
		} else {
			ToastUtil.showToast("正在下载 :"+appName+"中，请稍等");
		}
	}
}
