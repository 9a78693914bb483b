/*
 * A single Robolectric run meant to be started by hand. It asserts nothing: it boots the server,
 * launches the app, leaves the guide if it shows, lets 1500 ms pass, then reports the activity
 * class, its texts and a PNG snapshot.
 */
package com.zenravio.yule;

import android.app.Activity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: boots the app as a phone would (Yule from the manifest, the
 * launcher StartActivity, the clock run past the splash) against the content-server replacement,
 * goes through the guide on a first run, prints the texts of the screen it reaches and writes a
 * PNG of it to target/start.png. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// boot() returns the server's base address, which is printed for the reader.
		System.out.println("content server: " + AppDriver.boot());
		Activity top = AppDriver.launch();
		// Only a first run, with no stored guide counter, lands on the guide. Later runs go
		// straight on.
		if (top instanceof GuideActivity) {
			top = AppDriver.leaveGuide((GuideActivity) top);
		}
		AppDriver.settle(1500);
		System.out.println("screen: " + top.getClass().getName());
		for (String text : AppDriver.texts(top)) {
			System.out.println("  " + text);
		}
		File png = new File("target/start.png");
		// The class's NATIVE graphics mode is what lets the snapshot contain drawn pixels.
		AppDriver.png(top, png);
		System.out.println("picture: " + png.getAbsolutePath());
	}
}
