/*
 * Runnable posted 1500 ms after showHeartAnimation starts. It hides the heart image, releases its
 * drawable and makes the tapped view clickable again, undoing the setClickable(false) done before
 * the animation.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

final class HeartAnimEndTask
    implements Runnable
{

    final ImageView imageView;
    final View target;

    HeartAnimEndTask(ImageView imageview, View view)
    {
        imageView = imageview;
        target = view;
    }

    @Override
    public void run()
    {
        imageView.setVisibility(View.GONE);
        imageView.setImageDrawable(null);
        target.setClickable(true);
    }
}
