/*
 * Shows the advertisement URL passed in the fragment arguments inside a WebView. onCreate reads
 * the URL. initViews inflates the page once, sets it as the custom view and posts LoadUrlRunnable,
 * so loadAdUrl runs from the page root's queue. AdChromeClient, AdWebViewClient and
 * BackKeyListener reach back into the package-visible webView and progressBar fields.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.zenravio.yule.R;

public class AdDetailFragment extends TitleBarFragment implements
        TouchInterceptor {

    /**
     * 广告URL
     */
    private String adUrl = null;

    WebView webView;
    private ViewGroup pageRoot;
    ProgressBar progressBar;

    private boolean paused = false;

    /**
     * Returns only the argument bundle, not a fragment; onCreate reads the "adUrl" key back from
     * it.
     */
    public static Bundle newInstance(String adUrl) {
        Bundle args = new Bundle();
        args.putString("adUrl", adUrl);
        return args;
    }

    private void initViews3() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated once and kept in pageRoot, so initViews can reuse the same view tree when it
        // runs again.
        pageRoot = (ViewGroup) inflater.inflate(R.layout.main_ad_detail, null);
        webView = (WebView) pageRoot.findViewById(R.id.ad_content);
        progressBar = (ProgressBar) pageRoot.findViewById(R.id.progress);
        initWebSettings();

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSettings() {
        // The three listeners keep this fragment and use its webView and progressBar, so both
        // fields must be assigned first, as initViews3 does.
        WebSettings set = webView.getSettings();
        set.setJavaScriptEnabled(true);
        set.setJavaScriptCanOpenWindowsAutomatically(true);
        set.setPluginState(WebSettings.PluginState.ON);
        set.setDomStorageEnabled(true);
        set.setDatabasePath(pageRoot.getContext().getCacheDir()
                .getAbsolutePath());
        webView.setWebChromeClient(new AdChromeClient(this));
        webView.setWebViewClient(new AdWebViewClient(this));
        webView.setOnKeyListener(new BackKeyListener(this));
    }

    /**
     * 加载内容
     */
    final void loadAdUrl() {
        if (adUrl != null) {
            String urlFinal;
            if (adUrl.trim().startsWith("http"))
                urlFinal = adUrl.trim();
            else
                urlFinal = "http://" + adUrl.trim();
            webView.loadUrl(urlFinal);
        }
    }

    @Override
    public boolean interceptTouch(MotionEvent event) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments() must return the bundle from newInstance; without it this call throws.
        adUrl = bundle.getString("adUrl");

        StatsTracker.trackEvent(getActivity(), "AdDetailOnCreate", "AdUrl:" + adUrl);
        tag = "AdNewsDetailFm";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.loadUrl("about:blank");
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // webView.onResume is called only after an onPause has been seen, so the first resume
        // after creation skips it.
        if (paused) {
            webView.onResume();
        }
    }

    @Override
    public void initViews() {

        // 设置子页面titleBar的内容和行为
        setTitle("");

        if (pageRoot == null) {
            initViews3();
        }

        setCustomView(pageRoot);
        pageRoot.post(new LoadUrlRunnable(this));
    }

    @Override
    public void releaseViews() {
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }
}
