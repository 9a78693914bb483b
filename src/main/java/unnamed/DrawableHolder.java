/*
 * Plain holder pairing a drawable with its host view, a bounds rectangle, a dirty flag and the
 * image size; it has no behavior of its own.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

public class DrawableHolder {

    private View view = null;
    public Drawable drawable = null;
    boolean dirty = false;
    public Rect bounds = new Rect();
    /** Size of the image the drawable shows. */
    public int imageWidth;
    public int imageHeight;

    public DrawableHolder(View view) {
        this.view = view;
    }

}
