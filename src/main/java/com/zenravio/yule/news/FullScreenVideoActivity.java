/*
 * Shows an HTML fragment, passed in the launching intent's "videoData" extra, full screen with no
 * title bar, in a WebView set up for JavaScript, plugins and DOM storage. Callers put the fragment
 * in the bundle with putVideoData. The markup is loaded only on the first onResume. Later resumes
 * only resume the WebView, and the paused flag tells the two cases apart. onDestroy replaces the
 * page with a blank one.
 */
package com.zenravio.yule.news;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zenravio.yule.R;

import unnamed.FullScreenVideoChromeClient;
import unnamed.FullScreenVideoWebViewClient;
import unnamed.LogUtil;

/**
 * 全屏的Video Activity
 */
public class FullScreenVideoActivity extends Activity {
    private WebView webView;
    private FullScreenVideoChromeClient chromeCient;
    private boolean paused = false;

    /**
     * Writes into the caller's bundle and returns that same bundle for chaining. The key must
     * match the one read in onResume.
     */
    public static Bundle putVideoData(Bundle bundle, String value) {
        bundle.putString("videoData", value);
        return bundle;
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setDomStorageEnabled(true);

        // Web databases are stored in the app cache directory.
        settings.setDatabasePath(getCacheDir().getAbsolutePath());

        // The chrome client is kept in a field while the WebView client is not; both receive this
        // activity.
        chromeCient = new FullScreenVideoChromeClient(this);
        webView.setWebViewClient(new FullScreenVideoWebViewClient(this));
        webView.setWebChromeClient(chromeCient);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_video_fullscreen);

        webView = (WebView) findViewById(R.id.webview);
        initWebView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LogUtil.info("FullScreenActivity", "onDestroy()");
        webView.loadUrl("about:blank");
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // paused is false only until the first onPause, so the markup is loaded once per activity
        // instance. A recreated instance starts false again and reloads it.
        if (paused) {
            webView.onResume();
        } else {
            // The fragment is wrapped in a body with zero top and left margins so the content
            // starts at the page edge. It is loaded as UTF-8 HTML against an about:blank base URL.
            String videoData = "<html><body topmargin='0' leftmargin='0'>" + getIntent().getExtras().getString("videoData") + "</body></html>";
            webView.loadDataWithBaseURL("about:blank", videoData, "text/html", "utf-8", null);
        }
    }
}
