/*
 * WebChromeClient bound to a WebViewManager. Progress updates go to the default WebChromeClient
 * handling with no extra behavior.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zenravio.yule.util.WebViewManager;

public class WebViewChromeClient extends WebChromeClient {

	final WebViewManager manager;

	/**
	 * Private so that instances are made only through the public two-argument constructor.
	 */
	private WebViewChromeClient(final WebViewManager manager) {

		this.manager = manager;
	}
	
	public WebViewChromeClient(final WebViewManager manager,
			final WebViewImageCallback callback) {

	    this(manager);
	    
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {

		super.onProgressChanged(view, newProgress);
	}
}
