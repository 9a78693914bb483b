/*
 * Records analytics calls in memory. Every public method builds a text entry and passes it to
 * record. While enabled is false, record drops the entry; otherwise it appends it to EVENTS and,
 * when debugMode is true, also writes it to the debug log. onResume and onPause record the
 * context's simple class name, e.g. "resume|StartActivity".
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the analytics service, which can't be had here: it sends nothing. Each call is logged
 * and kept in EVENTS (as "name" or "name|value"), so a test can see what the app reported.
 */
public class StatsTracker {

	/**
	 * Entries are added only inside the synchronized record method, and nothing here removes them.
	 */
	public static final List<String> EVENTS = new ArrayList<String>();

	private static boolean enabled = true;
	private static boolean debugMode = false;

	public static void setEnabled(boolean enabled) {
		StatsTracker.enabled = enabled;
	}

	public static void setDebugMode(boolean debugMode) {
		StatsTracker.debugMode = debugMode;
	}

	public static void onEvent(Context context, String event) {
		record(event);
	}

	public static void onEvent(Context context, String event, String value) {
		// A null value is concatenated as the text null, e.g. "Share|null".
		record(event + "|" + value);
	}

	public static void onEvent(Context context, String event, Map<String, String> params) {
		// The map is written with its toString, e.g. a HashMap gives "Share|{id=5}", and the map
		// decides the order of its entries.
		record(event + "|" + params);
	}

	public static void trackEvent(Context context, String event) {
		record(event);
	}

	public static void trackEvent(Context context, String event, String value) {
		record(event + "|" + value);
	}

	public static void track(Context context, String event, Map<String, String> params) {
		record(event + "|" + params);
	}

	public static void trackPage(Context context, String page) {
		record("page|" + page);
	}

	public static void onPageStart(String page) {
		record("pageStart|" + page);
	}

	public static void onPageEnd(String page) {
		record("pageEnd|" + page);
	}

	public static void onResume(Context context) {
		record("resume|" + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		record("pause|" + context.getClass().getSimpleName());
	}

	private static synchronized void record(String entry) {
		if (!enabled) {
			return;
		}
		EVENTS.add(entry);
		if (debugMode) {
			Log.d("StatsTracker", entry);
		}
	}
}
