/*
 * Finishes the like animation after the shrink step. The overlay image is hidden and its drawable
 * dropped; the button, which was disabled and switched to mode 1 at the start, becomes clickable
 * again, returns to mode 0 and shows the liked icon.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.zenravio.yule.R;

import zrc.widget.IconButton;

final class LikeReverseEndListener
    implements android.view.animation.Animation.AnimationListener
{

    final ImageView imageView;
    final IconButton button;

    LikeReverseEndListener(ImageView imageview, IconButton iconbutton)
    {
        imageView = imageview;
        button = iconbutton;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        imageView.setVisibility(View.GONE);
        imageView.setImageDrawable(null);
        button.setClickable(true);
        button.setMode(0);
        button.setIconResource(R.drawable.discuss_liked);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }
}
