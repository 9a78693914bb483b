/*
 * Receives calls from page script in a WebView and passes the tapped image or video index to the
 * listener; with no listener the call is dropped.
 */
package com.zenravio.yule.util;

import android.webkit.JavascriptInterface;

import unnamed.WebViewPageListener;

public class JSBridge {
    WebViewPageListener listener;
    public JSBridge(WebViewPageListener listener) {
        this.listener = listener;
    }
    @JavascriptInterface
    public void clickImage(int index) {
        if(listener != null)
            listener.onImageClicked(index);
    }

    @JavascriptInterface
    public void clickVideo(int index) {
        if(listener != null)
            listener.onVideoClicked(index);
    }
    
}
