/*
 * Links the two halves of the like animation. When the enlarge step ends it swaps the image to the
 * liked drawable, starts the shrink animation it was given and recolours the button text;
 * LikeReverseEndListener handles the end of the shrink.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.zenravio.yule.R;

import zrc.widget.IconButton;

final class LikeAnimEndListener
    implements android.view.animation.Animation.AnimationListener
{

    final ImageView imageView;
    final ScaleAnimation reverseAnim;
    final IconButton button;

    LikeAnimEndListener(ImageView imageview, ScaleAnimation scaleanimation, IconButton iconbutton)
    {
        imageView = imageview;
        reverseAnim = scaleanimation;
        button = iconbutton;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        imageView.setImageResource(R.drawable.discuss_liked);
        // reverseAnim already carries a LikeReverseEndListener, attached in showLikeAnimation.
        imageView.startAnimation(reverseAnim);
        button.setTextColor(0xffea3232);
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
