/*
 * Each getItems call builds three new DrawableHolder objects bound to the pager, each with its own
 * ColorDrawable and a fixed 400 by 300 image size.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;

import zrc.widget.ImagePager;

/**
 * Stand-in images for the layout editor (edit mode): three grey 4:3 pages.
 */
public class PreviewImageProvider {

    final ImagePager pager;

    public PreviewImageProvider(ImagePager pager) {
        this.pager = pager;
    }

    public DrawableHolder[] getItems() {
        DrawableHolder[] items = new DrawableHolder[3];
        for (int i = 0; i < items.length; i++) {
            items[i] = new DrawableHolder(pager);
            items[i].drawable = new ColorDrawable(0xFFCCCCCC);
            items[i].imageWidth = 400;
            items[i].imageHeight = 300;
        }
        return items;
    }
}
