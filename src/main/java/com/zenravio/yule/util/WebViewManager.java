/*
 * Rewrites an HTML article before loading it into a WebView. Iframes get a full-size style, img
 * sources point at cached files or a placeholder asset, and iframes are swapped for clickable
 * thumbnail blocks; every replaced element gets a numbered id. attach must run first to configure
 * the WebView and its JavaScript bridge, and setContent then rewrites in a fixed order and loads
 * the result. runClickScripts, reached through the static injectClickScripts, hands the collected
 * image urls and iframe markup to the listener and installs click handlers whose indices match
 * those assigned during rewriting. Images not yet cached are queued with the cache helper along
 * with callbacks that carry their index.
 */
package com.zenravio.yule.util;

import android.net.Uri;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zenravio.yule.base.Yule;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.FileKey;
import unnamed.ImageUrlJsCallback;
import unnamed.WebViewChromeClient;
import unnamed.WebViewImageCallback;
import unnamed.WebViewPageClient;
import unnamed.WebViewPageListener;

public class WebViewManager {
    private WebView webView;
    private ViewGroup container;
    /**
     * Maps each video index to the iframe markup it replaced, so a click on thumbnail N can be
     * matched back to its video.
     */
    private SparseArray iframes = new SparseArray();
    private WebViewChromeClient chromeClient;
    private String[] imageUrls;
    private WebViewPageListener listener;
    
    // Replaces an iframe with a clickable video thumbnail block; returns the position after it.
    private int replaceVideoTag(StringBuilder builder, String bit, int begin, int end, int videoIndex, String videoThumb) {
        String head = new StringBuilder("<div  title=\"video\" style=\"width:100%;position:relative;overflow:hidden;\"><i style=\"width:100%;display:block;height:100%;background:url(")
                .append(bit).append(")")
                .append("center no-repeat;background-size:55px;position:absolute;left:0;top:0;bottom:0;right:0;\"></i>")
                .append("<img src=\"")
                .toString();
        String tail = new StringBuilder()
                .append("\" width=\"100%\" style=\"display:block;\" />")
                .append("</div>")
                .toString();
        String _id = new StringBuilder(" id=\"videoThumb").append(videoIndex).append("\"").toString();
        String zid = new StringBuilder(" id=\"zimg").append(videoIndex).append("\" ").toString();
        // Replaces everything from begin through the closing </iframe>, so end must be the index
        // where that closing tag starts.
        builder.replace(begin, end + "</iframe>".length(), head + videoThumb + tail);
        // Inserted right after "<div " in a head that has two spaces there, giving the wrapper div
        // the videoThumbN id.
        builder.insert("<div ".length() + begin, _id);
        // head ends with <img src=". After shifting by the inserted _id, minus 5 steps back over
        // src=", so the zimgN id lands between "<img " and the src attribute.
        builder.insert(begin + head.length() + _id.length() - 5, zid);
        // Points just past the whole inserted block, so the caller's next search skips the markup
        // just written.
        return begin + head.length() + videoThumb.length() + _id.length() + zid.length() + tail.length() + 1;
    }

    public static WebView getWebView(WebViewManager manager) {
        return manager.webView;
    }
    
    // Points img tags at cached files or a placeholder and tags them with zimg ids; returns the original src urls.
    private List processImages(StringBuilder builder) {
        int imageIndex = 0;
        int start = 0;
        List imageList = new ArrayList();
        String srcText;
        
        // Each pass handles one img tag. A tag with no closing > ends the scan, and a tag with no
        // src inside it is skipped.
        while ((start = builder.indexOf("<img", start)) != -1) {
            int tagEnd = builder.indexOf(">", start);
            if (tagEnd == -1) {
                break;
            }
            
            int begin = builder.indexOf("src=\"", start);
            if (begin == -1 || begin >= tagEnd) {
                start = tagEnd;
                continue;
            }
            
            begin = begin + "src=\"".length();
            int next = imageIndex + 1;
            int end = builder.indexOf("\"", begin);
            
            if (end == -1 || end >= tagEnd) {
                start = tagEnd;
                imageIndex = next;
                continue;
            }

            srcText = builder.substring(begin, end);
            // The original url is recorded even though src is rewritten below, so the listener
            // receives the real urls in document order.
            imageList.add(srcText);

            FileKey key = new FileKey(srcText);
            File file;
            
            try {
                file = Yule.getCacheHelper().getCache()
                        .getCachedFile(key);
                if (file != null && file.exists()) {
                    Uri uri = Uri.fromFile(file);

                    builder.replace(begin, end, uri.toString());
                    begin = begin + uri.toString().length();
                    String zimg = new StringBuilder(" id=\"zimg").append(imageIndex).append("\"").toString();
                    builder.insert(begin + 1, zimg);
                    begin = begin + 1 + zimg.length();
                    start = begin;
                    
                    imageIndex = next;
                    continue;
                } 
            } catch (IOException e) {
                e.printStackTrace();
            }

            String bit = "file:///android_asset/bg_defualt_640x378.png";
            builder.replace(begin, end, bit);
            begin = begin + bit.length();
            String zimg = new StringBuilder(" id=\"zimg").append(imageIndex).append("\"").toString();
            builder.insert(begin + 1, zimg);
            begin = begin + 1 + zimg.length();
            start = begin;
            
            // The callback receives this manager and imageIndex, the same number as the zimg id
            // just written.
            Yule.getCacheHelper().queueStringCallback(srcText, new WebViewImageCallback(this, imageIndex));
            
            imageIndex = next;
        }
        
        return imageList;
    }

    public static void injectClickScripts(WebViewManager manager, WebView view) {
        manager.runClickScripts(view);
    }
    
    // Replaces iframes with thumbnail blocks and remembers each iframe's markup by video index.
    private List processIframes(StringBuilder builder) {
        final String bit = "file:///android_asset/ic_video_mask_detail.png";
        final String errorImage = "file:///android_asset/bg_defualt_640x378.png";
        int videoIndex = 0;
        int start = 0;
        String videoThumb;
        List videoList = new ArrayList();
        
        while ((start = builder.indexOf("<iframe", start)) != -1) {
            int tagEnd = builder.indexOf(">", start);
            int end = builder.indexOf("</iframe>", tagEnd);
            if (tagEnd == -1) {
                break;
            }
            
            int begin = builder.indexOf("thumbnail=\"", start);
            if (begin == -1 || begin >= tagEnd) {
                // With no thumbnail attribute, the raw iframe is remembered and shown with the
                // placeholder image, and nothing is queued for download.
                iframes.put(videoIndex, builder.substring(start, end + "</iframe>".length()));
                start = replaceVideoTag(builder, bit, start, end, videoIndex, errorImage);
                videoIndex += 1;
                continue;
            }
            
            begin = begin + "thumbnail=\"".length();
            int next = videoIndex + 1;
            
            int quote = builder.indexOf("\"", begin);
            if (quote == -1 || quote >= tagEnd) {
                // A thumbnail value with no closing quote inside the tag leaves this iframe in
                // place and unrecorded, while the index still moves on.
                start = tagEnd;
                videoIndex = next;
                continue;
            }
            
            String iframe = builder.substring(start, end + "</iframe>".length());
            // The stored markup has the thumbnail attribute removed. parts[1] is its url, or the
            // placeholder if none was found.
            String[] parts = splitThumbnail(iframe);
            videoThumb = parts[1];
            iframes.put(videoIndex, parts[0]);
            
            FileKey key = new FileKey(videoThumb);
            File file;
            
            try {
                file = Yule.getCacheHelper().getCache().getCachedFile(key);
                if (file != null && file.exists()) {
                    Uri videoUri = Uri.fromFile(file);
                    
                    // Scanning resumes at the position replaceVideoTag returns, past the new
                    // block.
                    start = replaceVideoTag(builder, bit, start, end, videoIndex, videoUri.toString());
                    videoIndex = next;
                    
                    continue;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            
            start = replaceVideoTag(builder, bit, start, end, videoIndex, errorImage);
            
            // Queued with this video index, the same number as the zimg id in the block just
            // written.
            Yule.getCacheHelper().queueStringCallback(videoThumb, new ImageUrlJsCallback(this, videoIndex));
            
            videoIndex = next;
        }
        
        return videoList;
    }

    public static WebViewPageListener getListener(WebViewManager manager) {
        return manager.listener;
    }

    // Removes the thumbnail attribute; returns the cleaned iframe markup and the thumbnail url.
    private String[] splitThumbnail(String iframe) {
        // Returned when no usable thumbnail attribute is found.
        String thumbnail = "file:///android_asset/bg_defualt_640x378.png";
        StringBuilder builder = new StringBuilder(iframe);
        
        int start = 0;
        while ((start = builder.indexOf("<iframe", start)) != -1) {
            int tagEnd = builder.indexOf(">", start);
            if (tagEnd == -1) {
                break;
            }
            
            int begin = builder.indexOf("thumbnail=\"", start);
            start = tagEnd;
            if (begin == -1 || begin >= tagEnd) {
                continue;
            }
            
            begin = begin + "thumbnail=\"".length();
            int end = builder.indexOf("\"", begin);
            
            if (end == -1 || end >= tagEnd) {
                continue;
            }
            
            thumbnail = builder.substring(begin, end);
            begin -= "thumbnail=\"".length();
            end += 1;
            // Deletes the whole thumbnail="..." attribute, both quotes included. If several
            // iframes carry one, the last url found is returned.
            builder.replace(begin, end, "");
        }
        
        return new String[] { builder.toString(), thumbnail };
    }
    
    // Drops the first style attribute found and gives each iframe a full-size style.
    private void fixIframeStyles(StringBuilder builder) {
        String style;
        int start = 0;
        int end = 0;
        
        // Each search starts from the previous tag's end, so every iframe is handled once.
        while ((start = builder.indexOf("<iframe", end)) != -1) {
            end = builder.indexOf(">", start);
            if (end == -1) {
                break;
            }
            
            int begin = builder.indexOf("style=\"", start);
            if (begin != -1 && begin < end) {
                int styleEnd = builder.indexOf("\"", begin + "style=\"".length()) + 1;
                builder.delete(begin, styleEnd);
            }
            
            // Steps past "<iframe " (the tag name plus one space) and inserts the new style as the
            // first attribute. For example, <iframe src="v"> becomes <iframe  style="width:100%;
            // height:100%;" src="v">.
            start += "<iframe ".length();
            style = " style=\"width:100%; height:100%;\" ";
            builder.insert(start, style);
        }
    }
    
    public void attach(WebView webView, ViewGroup container, WebViewPageListener listener) {
        this.listener = listener;
        this.webView = webView;
        this.container = container;
        // The WebView must be attached before setContent, which loads into it.
        initWebView();
    }
    
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setDomStorageEnabled(true);
        // Web storage gets its database path in the app's cache directory.
        settings.setDatabasePath(container.getContext().getCacheDir().getAbsolutePath());

        chromeClient = new WebViewChromeClient(this, null);
        webView.setWebViewClient(new WebViewPageClient(this, null));
        webView.setWebChromeClient(chromeClient);
        // Registered as "bridge" because the injected scripts call window.bridge.clickImage and
        // window.bridge.clickVideo.
        webView.addJavascriptInterface(new JSBridge(listener), "bridge");
    }
    
    public void setContent(String content) {
        StringBuilder builder = new StringBuilder(content);
        
        // Styles are fixed first so the iframe markup saved later already carries the full-size
        // style. Images are processed before iframes so the thumbnail imgs that replace iframes
        // are not counted as article images.
        fixIframeStyles(builder);
        List imageUrls = processImages(builder);
        processIframes(builder);
        
        String style = "<style>body,table,tbody,td{text-align:justify;"
                + "line-height:28px;background:#f7f7f7;color:#444444;font-size:17px;}"
                + "img{width:100%}video{width:100%}</style>";
        
        // The style block is placed ahead of the article so it applies to the whole page.
        builder.insert(0, style);
        webView.loadDataWithBaseURL("about:blank", builder.toString(), "text/html", "utf-8", null);
        // Kept for runClickScripts, which passes these urls to the listener.
        this.imageUrls = (String[]) imageUrls.toArray(new String[0]);
    }
    
    private void runClickScripts(WebView view) {
        if (listener != null) {
            // The listener receives the urls and video markup before the handlers are added. Both
            // are indexed the same way as the handlers' arguments.
            listener.onImagesCollected(imageUrls, iframes);
        }
        
        // Images whose parent is a div titled video are skipped and j counts only the rest, so
        // handler argument j is the position of that image's url in imageUrls.
        String script = "(function(){var objs = document.getElementsByTagName(\"img\");"
                + "var j = 0;"
                + "for(var i=0;i<objs.length;i++){"
                + "if(objs[i].parentNode.title == \"video\"){continue;}"
                + "objs[i].onclick=function(x){"
                + "return function(){"
                + "window.bridge.clickImage(x);"
                + "}}(j++);}"
                + "})()";
        view.loadUrl("javascript:" + script);
        
        // Video divs are numbered 0, 1, 2 in document order, matching the videoIndex keys in
        // iframes when every iframe was replaced.
        script = "(function(){var objs = document.getElementsByTagName(\"div\");"
                + "var j = 0;"
                + "for(var i=0;i<objs.length;i++){if(objs[i].title == \"video\")"
                + "{objs[i].onclick=function(x){return function(){window.bridge.clickVideo(x);}}(j++);}"
                + " }"
                + "})()";
        view.loadUrl("javascript:" + script);
    }
}
