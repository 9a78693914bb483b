/*
 * WebViewClient for a WebViewManager that turns on JavaScript whenever a page starts or finishes
 * loading. After each finished page, it injects the manager's click scripts. It then forwards
 * start and finish events to the manager's listener, if one is set. The remaining overrides keep
 * the default behavior.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenravio.yule.util.WebViewManager;

public class WebViewPageClient extends WebViewClient {

	final WebViewManager manager;

	private WebViewPageClient(final WebViewManager manager) {

		this.manager = manager;
	}

	public WebViewPageClient(final WebViewManager manager,
			final WebViewImageCallback callback) {

		this(manager);

	}

	public void onPageFinished(WebView webview, String url) {

		// JavaScript is turned on again before the injected scripts run, so the scripts can
		// execute even if the settings were changed.
		webview.getSettings().setJavaScriptEnabled(true);
		super.onPageFinished(webview, url);

		// Scripts go in after the super call, once the page is loaded, and before the listener
		// hears of it, so a listener sees a page that already has the click handlers.
		WebViewManager.injectClickScripts(manager, webview);

		// The listener is optional; a null listener skips forwarding.
		if (WebViewManager.getListener(manager) != null) {
			WebViewManager.getListener(manager).onPageFinished(webview, url);
		}
	}

	public void onPageStarted(WebView webview, String url, Bitmap favicon) {

		// Enabled at start too, so scripts in the page itself run during loading.
		webview.getSettings().setJavaScriptEnabled(true);
		super.onPageStarted(webview, url, favicon);
		if (WebViewManager.getListener(manager) != null) {
			WebViewManager.getListener(manager).onPageStarted(webview, url,
					favicon);
		}
	}

	public void onReceivedError(WebView webview, int i, String errorCode,
			String description) {

		super.onReceivedError(webview, i, errorCode, description);
	}

	public boolean shouldOverrideKeyEvent(WebView webview, KeyEvent keyevent) {

		return super.shouldOverrideKeyEvent(webview, keyevent);
	}

	public boolean shouldOverrideUrlLoading(WebView webview, String url) {

		return super.shouldOverrideUrlLoading(webview, url);
	}
}
