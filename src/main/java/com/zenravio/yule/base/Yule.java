/*
 * Application singleton that holds the resumed activity, the theme mode read at start, and helpers
 * created on first use and dropped by clearState or onLowMemory. init must run from an activity
 * before any static getter that reads instance. BaseActivity reports resume and pause here.
 * runOrDefer runs a PendingCallback on the current activity at once, or stores it when none is
 * resumed. On the next resume, a stored callback leads to an ActivityLogoutTask posted 2000 ms
 * later on the main handler.
 */
package com.zenravio.yule.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import unnamed.PendingCallback;
import unnamed.ActivityLogoutTask;
import unnamed.BackgroundTask;
import unnamed.ShareHelper;
import unnamed.TaskExecutor;
import unnamed.YuleApi;

public class Yule extends Application {

	private static Yule instance;
	private Handler mainHandler;
	
	public static boolean isLowRam = false;
	public static int memoryClassMb = 0;
	
	private Activity currentActivity;
	
	private int themeMode;
	private ShareHelper imageLoader;

	private PendingCallback pendingCallback;
	
	private static String versionName = null;
	
	private static int versionCode = 0;

	private TaskExecutor eventBus;
	
	private YuleApi cacheHelper;
	
	public static String channelName = null;
	
	public static PendingCallback getPendingCallback(Yule mYule) {
		return mYule.pendingCallback;
	}

	public static PendingCallback setPendingCallback(Yule mYule, PendingCallback pendingCallback) {
		mYule.pendingCallback = pendingCallback;
		return pendingCallback;
	}

	public static Yule getInstance() {
		return instance;
	}

	public static void init(Activity activity) {
		if (instance == null) {
			instance = (Yule) activity.getApplication();
			instance.mainHandler = new Handler();
			
			ActivityManager mActivityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
			memoryClassMb = mActivityManager.getMemoryClass();
			// The per-app memory class is in megabytes; anything below 128 marks the device as low
			// on RAM.
			if(memoryClassMb < 128) {
				isLowRam = true;
			} else {
				isLowRam = false;
			}
		}
	}

	static void onActivityResumed(BaseActivity activity) {
		if (instance != null) {
			instance.currentActivity = activity;
			// The stored callback is not cleared here, so each resume while it is set posts
			// another task.
			if (instance.pendingCallback != null) {
				instance.mainHandler.postDelayed(new ActivityLogoutTask(activity), 2000);
			}
		} 
	}
	
	public static void registerListener(BackgroundTask task) {
		getEventBus().execute(task);
	}

	// A background task is not deferred: it goes straight to the task pool.
	public static void runOrDefer(BackgroundTask task) {
		registerListener(task);
	}
	
	public static Context getActiveContext() {
		// Falls back to the application context while no activity is resumed.
		return instance.currentActivity != null ? instance.currentActivity : instance;
	}

	static void onActivityPaused(BaseActivity activity) {
		// Clears only when the pausing activity is still the current one, so a pause arriving
		// after the next activity's resume does not wipe it.
		if (instance != null && instance.currentActivity == activity) {
			instance.currentActivity = null;
		}
	}

	public static YuleApi getCacheHelper() {		
		// Rebuilt here whenever clearState or onLowMemory has dropped it.
		if (instance.cacheHelper == null) {
			instance.cacheHelper = new YuleApi();
		}
		
		return instance.cacheHelper;
	}

	public static Handler getMainHandler() {
		return instance.mainHandler;
	}



	public static String getVersionName() {
		if (versionName == null) {
			// Lookup is lazy; if it fails, the values stay unset and later calls try again.
			instance.loadVersionInfo();
		}
		return versionName;
	}
	
	public static int getVersionCode() {
		if (versionCode == 0) {
			instance.loadVersionInfo();
		}
		return versionCode;
	}

	public static Yule getYule() {
		return instance;
	}
	
	private static TaskExecutor getEventBus() {
		if (instance.eventBus == null) {
			instance.eventBus = new TaskExecutor();
		}
		return instance.eventBus;
	}
	
	private void loadVersionInfo() {
		PackageInfo pi;
		PackageManager pm = getPackageManager();
		try {
			pi = pm.getPackageInfo(getPackageName(), 0);
			Yule.versionCode = pi.versionCode;
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {

		}
	}

	public void runOrDefer(PendingCallback payload) {
		if (currentActivity != null) {
			payload.onActivity(currentActivity);
		} else {
			pendingCallback = payload;
		}
	}
	
	public Activity getCurrentActivity() {
		return currentActivity;
	}

	public int getThemeMode() {
		return themeMode;
	}
	
	public boolean isNightMode() {
		return themeMode == 1;
	}

	public void clearState() {
		imageLoader = null;
		cacheHelper = null;
		eventBus = null;
		pendingCallback = null;
		currentActivity = null;
		// Resets the launch flag held by AppLauncherReceiver as well as this instance's state.
		AppLauncherReceiver.directLaunch = true;
	}
	
	public ShareHelper getImageLoader() {
		if(imageLoader == null) {
			imageLoader = new ShareHelper(this);
		}
		
		return imageLoader;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		SharedPreferences preferences = getSharedPreferences("setting", MODE_PRIVATE);
		
		// Theme mode 1 is night mode; other views query it through isNightMode and getThemeMode.
		themeMode = preferences.getInt("theme_mode", 0);
		
		getImageLoader();
	}
	

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Drops only the helpers that their getters rebuild; the current activity, the pending
		// callback and the launch mode stay, unlike clearState on exit.
		imageLoader = null;
		cacheHelper = null;
		eventBus = null;
	}
}
