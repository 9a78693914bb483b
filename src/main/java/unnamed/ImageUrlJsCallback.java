package unnamed;

import android.net.Uri;

import com.zenravio.yule.util.WebViewManager;

import java.io.File;

public class ImageUrlJsCallback implements DataCallback{
    
    final WebViewManager manager;
    final int index;

    public ImageUrlJsCallback(WebViewManager manager, int index){
        this.manager = manager;
        this.index = index;
    }
    
    @Override
    public void onError(RequestError result) {    
    }

    @Override
    public void onSuccess(Object result) {
        // The result must be a String path; any other type makes this cast throw.
        showLocalImage((String) result);
    }
    
    public void showLocalImage(String path){
        Uri fileUri = Uri.fromFile(new File(path));
        String script = "javascript:(function(){var obj = document.getElementById(\"zimg" + 
                this.index + "\").src=\"" + fileUri.toString() + "\";})()";
        WebViewManager.getWebView(manager).loadUrl(script);
    }
}
