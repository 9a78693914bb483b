/*
 * WebViewClient for FullScreenVideoActivity. It logs each resource load and keeps the default
 * behaviour for navigation, errors and key events. It turns JavaScript on in the view's settings
 * both when a page starts and when it finishes loading.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenravio.yule.news.FullScreenVideoActivity;

public class FullScreenVideoWebViewClient extends WebViewClient {

	final FullScreenVideoActivity activity;

	public FullScreenVideoWebViewClient(FullScreenVideoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		LogUtil.info("视频播放onLoadResource", "onLoadResource:" + url);
		super.onLoadResource(view, url);

	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return super.shouldOverrideUrlLoading(view, url);

	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Set before the page starts so scripts on it can run; onPageFinished sets the same flag
		// again.
		view.getSettings().setJavaScriptEnabled(true);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		view.getSettings().setJavaScriptEnabled(true);
		super.onPageFinished(view, url);
	}

	@Override
	public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
		return super.shouldOverrideKeyEvent(view, event);
	}

}
