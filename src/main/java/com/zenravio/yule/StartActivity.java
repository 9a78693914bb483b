/*
 * Splash screen that initialises app services, shows the version name and background, then opens
 * the home screen after three seconds or on the first finished touch. Only the first StartActivity
 * in a process, tracked by the static started flag, reads the saved background URL and requests a
 * new background for the screen size. The download callbacks reach the private view, prefs and URL
 * through the static accessors and draw through loadBackgroundFromFile. jumpToNext also opens the
 * guide until the "guide" preference reaches 200, otherwise it forwards launch extras, and then
 * finishes.
 */
package com.zenravio.yule;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zenravio.yule.base.AppLauncherReceiver;
import com.zenravio.yule.base.Yule;
import com.zenravio.yule.home.HomeActivity;
import com.igexin.sdk.PushManager;

import java.io.File;

import unnamed.AppPrefs;
import unnamed.PermissionManager;
import unnamed.PermissionRequestHandler;
import unnamed.SplashDownloadCallback;
import unnamed.SplashLoadCallback;
import unnamed.StartActivityTask;
import unnamed.StatsTracker;
import unnamed.UserSessionUtils;

public class StartActivity extends Activity {

	private View splashView;
	private SharedPreferences prefs;
	private final Handler handler = new Handler();
	/**
	 * Static, so it outlives this activity; setStarted lets other code reset it so the next splash
	 * loads its background again.
	 */
	private static boolean started;
	private String bgUrl;

	public static View getSplashView(StartActivity activity) {
		return activity.splashView;
	}

	public static SharedPreferences getPrefs(StartActivity activity) {
		return activity.prefs;
	}

	public static String getBgUrl(StartActivity activity) {
		return activity.bgUrl;
	}

	public static boolean setStarted(boolean value) {
		started = value;
		return value;
	}

	public static void navigateNext(StartActivity activity) {
		activity.jumpToNext();
	}

	private String getScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		// For a 1080 by 1920 display the result is "1080x1920".
		return String.valueOf(screenWidth) + "x" + String.valueOf(screenHeight);
	}

	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void applyBackground(final Bitmap bitmap) {
		if (splashView == null) {
			return;
		}
		if (bitmap != null) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				splashView.setBackgroundDrawable(new BitmapDrawable(
						getResources(), bitmap));
			} else {
				splashView.setBackground(new BitmapDrawable(getResources(),
						bitmap));
			}
		} else {
			// A failed decode removes the stored URL, so the next cold start uses the built-in
			// background instead of retrying.
			prefs.edit().remove("start_bg_url").commit();
		}
	}

	public static void loadBackgroundFromFile(StartActivity activity, File file) {
		activity.decodeBackgroundFile(file);
	}

	private void decodeBackgroundFile(File file) {
		if (splashView == null) {
			return;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the image size, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);

		int reqWidth = getResources().getDisplayMetrics().widthPixels / 2;
		int reqHeight = getResources().getDisplayMetrics().heightPixels / 2;
		BitmapFactory.Options sizeOpts = new BitmapFactory.Options();
		// The sample size targets half the screen: a 2160x3840 image on a 1080x1920 display gives
		// max(2160/540, 3840/960) = 4. BitmapFactory rounds it down to a power of two.
		sizeOpts.inSampleSize = Math.max(options.outWidth / reqWidth,
				options.outHeight / reqHeight);
		if (sizeOpts.inSampleSize == 0) {
			// An image smaller than half the screen gives 0, which becomes 1 for a full-size
			// decode.
			sizeOpts.inSampleSize = 1;
		}
		try {
			Bitmap pic = BitmapFactory.decodeFile(file.getAbsolutePath(),
					sizeOpts);
			applyBackground(pic);
		} catch (Exception e1) {
			e1.printStackTrace();
			// On an exception the default background is shown; a null result from decodeFile
			// instead goes to applyBackground, which clears the saved URL.
			splashView.setBackgroundResource(R.drawable.start_bg);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Yule.init(this);
		PushManager.getInstance().initialize(this.getApplicationContext());
		AppLauncherReceiver.directLaunch = false;
		prefs = getSharedPreferences("device", Context.MODE_PRIVATE);
		try {
			splashView = getLayoutInflater().inflate(R.layout.main_start, null);
			setContentView(splashView);
			TextView versionName = (TextView) splashView
					.findViewById(R.id.version_name);
			versionName.setText(Yule
					.getActiveContext()
					.getPackageManager()
					.getPackageInfo(
							Yule.getActiveContext().getPackageName(), 0).versionName);
		} catch (Exception e) {
		}
		if (!"http://api.sample-app.example/".equals("http://api.sample-app.example/")) {
			throw new IllegalStateException();
		}

		AppPrefs.getInstance().increaseLaunchTimes();
		Yule.getCacheHelper().queueRewardAction(null);

		if (!started) {
			// The saved URL is the background from an earlier download; without one the bundled
			// image is shown at once.
			bgUrl = prefs.getString("start_bg_url", null);
			started = true;
			if (bgUrl != null) {
				Yule.getCacheHelper().queueStringCallback(bgUrl,
						new SplashDownloadCallback(this));
			} else {
				splashView.setBackgroundResource(R.drawable.start_bg);
			}

			// Asks for a background that matches the screen size, e.g. "1080x1920", whatever
			// background is shown now.
			Yule.getCacheHelper().queueSearchTerm(getScreenSize(),
					new SplashLoadCallback(this));
		}
		StatsTracker.setDebugMode(false);
		if (UserSessionUtils.getCurrentUser() != null) {
			PermissionManager.getInstance().registerCallback(
					new PermissionRequestHandler(this));
		}

		// The delayed task is the automatic advance; touch-up and back remove it, so the next
		// screen is not opened twice or after leaving.
		handler.postDelayed(new StartActivityTask(this), 3000);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Clears the pending three-second task before jumping, so jumpToNext runs only once.
			handler.removeCallbacksAndMessages(null);
			jumpToNext();
		}
		// Returning true for every event, including ACTION_DOWN, is what makes the activity
		// receive the later ACTION_UP.
		return true;
	}

	private void jumpToNext() {
		Intent intent = new Intent(this, HomeActivity.class);
		startActivity(intent);
		// The home screen is always started first, so the guide opens on top of it and returns to
		// it when done.
		if (prefs.getInt("guide", 0) < 200) {
			intent = new Intent(this, GuideActivity.class);
			GuideActivity.putGuideExtras(intent, true, new int[] {
					R.drawable.guide_1, R.drawable.guide_2,
					R.drawable.guide_3 }, false);
			startActivity(intent);
		} else {
			int type = getIntent().getIntExtra("type", 0);
			int tag = getIntent().getIntExtra("tag", 0);
			// A type of 0, also the default when the extra is absent, means no target and nothing
			// is forwarded.
			if (type != 0) {
				AppLauncherReceiver.launchTarget(this, type, tag);
			}
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Clearing the view makes applyBackground and decodeBackgroundFile return early if a
		// download finishes after the splash has gone.
		splashView = null;
		StatsTracker.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatsTracker.onResume(this);
	}

}
