/*
 * RelativeLayout that fills itself with a single TouchImageView and loads an image into it by URL.
 */
package ru.truba.touchgallery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zenravio.yule.base.Yule;

import unnamed.ImageLoadListener;
import unnamed.ImageRequest;

public class TouchImage extends RelativeLayout {

    protected Context context;
    public TouchImageView imageView;

    public TouchImage(Context context) {
        super(context);
        this.context = context;
        initImageView();
    }

    public TouchImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initImageView();
    }

    /**
     * Called from both constructors after context is stored, because TouchImageView is built from
     * that context.
     */
    protected void initImageView() {
        imageView = new TouchImageView(context);
        LayoutParams imgLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(imgLayoutParams);
        addView(imageView);
    }

    public TouchImageView getImageView() {
        return imageView;
    }

    public void setUrl(String url) {
        // Queues an asynchronous request through the cache helper with the fixed values 1000 and
        // 1600. The result goes to an ImageLoadListener that holds this view.
        Yule.getCacheHelper().queueRequestTask(new ImageRequest(url, null), 1000, 1600, new ImageLoadListener(this));
    }
}
