/*
 * Chrome client for FullScreenVideoActivity's web view. It logs poster requests and console
 * messages and does nothing when asked to show a custom view. When asked to hide the custom view,
 * it closes the activity.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zenravio.yule.news.FullScreenVideoActivity;

/**
 * 
 * 视频播放
 * 
 */

public class FullScreenVideoChromeClient extends WebChromeClient {

	final FullScreenVideoActivity activity;

	public FullScreenVideoChromeClient(FullScreenVideoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onHideCustomView() {

		// Hiding the custom view ends the whole activity instead of returning to the page.
		activity.finish();

	}

	@Override
	public Bitmap getDefaultVideoPoster() {
		LogUtil.info("播放视频", "getDefaultVideoPoster");
		// Only logs the request; the poster returned is the platform default.
		return super.getDefaultVideoPoster();

	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		// 不显示自定义视图
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		LogUtil.info("播放视频", "onConsoleMessage:" + consoleMessage.message());
		return super.onConsoleMessage(consoleMessage);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}

}
