/*
 * Test helper that runs the app inside Robolectric. boot starts the content server and resets
 * static app state. launch and home start the app. followAll and open turn the intents an activity
 * fired into built activities and record them in OPENED. settle and waitFor pump the main looper
 * while real time passes, so background threads can finish. The view helpers search the tree by
 * text or class, then click, swipe, go back or save a PNG.
 */
package com.zenravio.yule;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import com.zenravio.yule.base.Yule;

import contentserver.ContentServer;

/**
 * Drives the app as a person would: boots it from StartActivity against the content-server
 * replacement, follows the activities it starts, finds views by their text and clicks them.
 */
public final class AppDriver {

	/** The gallery a picture is picked from: answers the picked uri with the file's path, as MediaStore does. */
	public static class Gallery extends ContentProvider {
		/**
		 * Set by a test before the pick. Every query answers one row with this path, whatever uri
		 * is asked for.
		 */
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] {"_data"});
			cursor.addRow(new Object[] {path});
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Every activity built by open, oldest first. boot clears it, so opened only sees the current
	 * run.
	 */
	private static final List<Activity> OPENED = new ArrayList<Activity>();

	private AppDriver() {
	}

	/** Starts the content server on 127.0.0.1 (once) and clears the app's process-wide state. */
	public static String boot() throws Exception {
		String base = ContentServer.start();
		// Clears Yule's private static instance by reflection, so the next launch builds fresh app
		// state.
		Field instance = Yule.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// StartActivity's started flag is reset too, so launch goes through the start-up path
		// again.
		StartActivity.setStarted(false);
		OPENED.clear();
		return base;
	}

	/**
	 * Opens the launcher activity, runs the clock past the splash and returns the activity on top:
	 * the guide on a first run, the home screen later.
	 */
	public static Activity launch() {
		// setup takes StartActivity through its full start-up. settle then lets posted and
		// background work run before the fake clock moves on.
		Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		settle(300);
		// Moves the paused main looper's clock forward 3 s, so messages posted with delays up to
		// that run now.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3000));
		return followAll(start);
	}

	/** Boots the app and goes through the guide, if shown, to the home screen. */
	public static com.zenravio.yule.home.HomeActivity home() throws Exception {
		boot();
		Activity top = launch();
		// On a later run launch already ends on the home screen, and the guide step is skipped.
		if (top instanceof GuideActivity) {
			top = leaveGuide((GuideActivity) top);
		}
		return (com.zenravio.yule.home.HomeActivity) top;
	}

	/** Opens every activity that {@code from} started, in the order started, and returns the last one. */
	public static Activity followAll(Activity from) {
		List<Intent> intents = new ArrayList<Intent>();
		Intent intent;
		// Robolectric hands back the most recently started activity first.
		while ((intent = shadowOf(from.getApplication()).getNextStartedActivity()) != null) {
			// Inserting at index 0 reverses the order, so the loop below opens them oldest first
			// and returns the newest.
			intents.add(0, intent);
		}
		Activity top = from;
		for (Intent i : intents) {
			// Only intents fired by from are opened; intents started by these new activities are
			// not followed here.
			top = open(i);
		}
		return top;
	}

	/** The activity of the given class that the driver opened last. */
	public static <T extends Activity> T opened(Class<T> cls) {
		// Walks from the end, so the most recently opened match wins.
		for (int i = OPENED.size() - 1; i >= 0; i--) {
			if (cls.isInstance(OPENED.get(i))) {
				return cls.cast(OPENED.get(i));
			}
		}
		return null;
	}

	/** Pages to the guide's last page and drags past it, which closes the guide; returns Home. */
	public static Activity leaveGuide(GuideActivity guide) {
		ViewPager pager = GuideActivity.getPager(guide);
		// Jumps to the last page without animation, then swipes left past the end.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		settle(100);
		swipeLeft(pager);
		settle(300);
		return opened(com.zenravio.yule.home.HomeActivity.class);
	}

	/**
	 * Synthetic drag along y 300 from x 300 to x 50. It sends one down, ten moves 25 px apart at
	 * 16 ms steps, and an up at 200 ms.
	 */
	public static void swipeLeft(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 300 - i * 25, 300, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, 300, 0));
	}

	@SuppressWarnings("unchecked")
	public static Activity open(Intent intent) {
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class
					.forName(intent.getComponent().getClassName());
			// The intent is passed to the builder, so the new activity sees its extras through
			// getIntent.
			Activity a = Robolectric.buildActivity(cls, intent).setup().get();
			OPENED.add(a);
			settle(200);
			return a;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Lets background tasks finish and runs what they post to the main thread. */
	public static void settle(long millis) {
		// Works in real time. Each pass runs the main looper's queued work, then sleeps 20 ms so
		// other threads can post back. settle(200) makes about ten passes, and a final idle
		// catches anything posted during the last sleep.
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			sleep(20);
		} while (System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main thread until the condition holds; fails after 10 s. */
	public static void waitFor(String what, BooleanSupplier condition) {
		// The same loop as settle, but it stops as soon as the condition holds. A condition still
		// false after 10 000 ms fails with the given name.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			shadowOf(Looper.getMainLooper()).idle();
			sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts of the visible text views under root, in layout order. */
	public static List<String> texts(View root) {
		List<String> out = new ArrayList<String>();
		collect(root, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		// A view that is not visible hides its whole subtree, so its children are not visited.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			// Whitespace-only texts are skipped, and the rest are stored trimmed.
			if (t != null && t.toString().trim().length() > 0) {
				out.add(t.toString().trim());
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}

	public static List<String> texts(Activity a) {
		return texts(a.getWindow().getDecorView());
	}

	/** The first visible view under root whose text contains the given text, or null. */
	public static TextView findText(View root, String text) {
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		// Matches a substring, depth first, so the first text in layout order that contains the
		// words is returned.
		if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				TextView found = findText(g.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The first view under root (root included) of the given class, or null. */
	public static <T extends View> T find(View root, Class<T> cls) {
		// Unlike findText, this ignores visibility.
		if (cls.isInstance(root)) {
			return cls.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), cls);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static TextView waitForText(Activity a, String text) {
		// The view is looked up again after the wait instead of being kept from inside the
		// condition.
		waitFor("text " + text, () -> findText(a.getWindow().getDecorView(), text) != null);
		return findText(a.getWindow().getDecorView(), text);
	}

	/** Clicks the view (or the nearest clickable parent) and lets the app react. */
	public static void click(View v) {
		View target = v;
		// Climbs to the first clickable ancestor. If there is none, the topmost view reached is
		// the one clicked.
		while (!target.isClickable() && target.getParent() instanceof View) {
			target = (View) target.getParent();
		}
		target.performClick();
		settle(200);
	}

	/** Taps the list row that holds the view, as the list's item click does, and lets the app react. */
	public static void clickItem(View v) {
		View row = v;
		// v must sit inside an AdapterView; otherwise the walk reaches a parent that is not a View
		// and the cast fails.
		while (!(row.getParent() instanceof android.widget.AdapterView)) {
			row = (View) row.getParent();
		}
		android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
		// The position comes from the list itself, so header rows count as they would for a real
		// tap.
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		settle(200);
	}

	/** Backs out of the child (finish, as back does) and hands its result to the activity that started it. */
	public static void back(Activity child, Activity parent) {
		// Back on an activity above another finishes it; Robolectric's onBackPressed skips an
		// overridden finish(), which is where the app sets its result.
		child.finish();
		// receiveResult matches the child's intent to the original request and delivers the
		// child's result code and data to the parent.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
		settle(300);
	}

	/** Clicks the view whose whole text is the given text in the dialog shown last. */
	public static void clickInDialog(String text) {
		// Only the latest dialog is searched, the whole trimmed text must match, and visibility is
		// not checked.
		View button = exactText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
		if (button == null) {
			throw new AssertionError("no " + text + " in the dialog");
		}
		click(button);
	}

	private static View exactText(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = exactText(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Writes a PNG of the activity's window. */
	public static void png(Activity a, File file) throws IOException {
		View root = a.getWindow().getDecorView();
		// A window not yet laid out still gives a 1×1 bitmap, so createBitmap never gets a zero
		// size.
		int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The folder is created if needed, and try-with-resources closes the stream even when
		// compress fails.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// Restores the interrupt flag so callers can still see it; only the sleep is cut
			// short.
			Thread.currentThread().interrupt();
		}
	}
}
