/*
 * Shows the owning fragment's progress bar while a page loads, hides it when loading finishes, and
 * keeps link navigation inside the same WebView.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdWebViewClient extends WebViewClient {

    final AdDetailFragment fragment;

    AdWebViewClient(AdDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap facIcon) {
        super.onPageStarted(view, url, facIcon);
        // Only visibility is switched here; the bar's value comes from
        // AdChromeClient.onProgressChanged.
        fragment.progressBar.setVisibility(View.VISIBLE);

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 如果页面中链接，如果希望点击链接继续在当前browser中响应，而不是新开Android的系统browser中响应该链接，
        // 必须覆盖 webview 的 WebViewClient对象 下以下这个方法
        // 使用自己的WebView组件来响应Url加载事件，而不是使用默认浏览器器加载页面
        fragment.webView.loadUrl(url);
        // 返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
        return true;
    }
}
