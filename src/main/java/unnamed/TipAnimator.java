/*
 * Static helpers that play short feedback animations in an activity: floating tips, a banner, like
 * and heart overlays, a scale pulse and a fade-in. Each overlay is added with addContentView and
 * positioned from the anchor view's location. The listener classes in this package undo the state
 * these helpers change, mostly by re-enabling clicks on the anchor when the animation ends. Every
 * helper casts the anchor's context to Activity.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravio.yule.R;

import zrc.widget.IconButton;

public class TipAnimator
{

    /**
     * Holds the banner created by the most recent showToast call.
     */
    private static TextView tipView = null;

    public TipAnimator()
    {
    }

    public static void hideTip()
    {
        if (tipView != null);
    }

    public static void shakeView(View view)
    {
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.biger);
        view.startAnimation(animation);
    }

    public static void showTopicAnim(View view, int i)
    {
        ImageView imageview = new ImageView(view.getContext());
        RelativeLayout relativelayout = new RelativeLayout(view.getContext());
        Animation animation = AnimationUtils.loadAnimation((Activity)view.getContext(), R.anim.topic_anim);
        // TipFadeOutListener makes view clickable again and hides relativelayout when the
        // animation ends.
        animation.setAnimationListener(new TipFadeOutListener(view, relativelayout));
        imageview.startAnimation(animation);
    }
    
	public static void showTip(View view, String str) 
	{
		showTip(view, str, 0);
	}

	public static void showTip(View view, String str, int yOffset) 
	{
		// Fills in a text colour of -1 and a fixed background colour.
		showTip(view, str, -1, 0xccf1c40f, yOffset);
	}

	public static void showTip(View view, String str, int textColor,
			int bgColor) 
	{
		showTip(view, str, textColor, bgColor, 0);
	}

	public static void showTip(View view, String str, int textColor,
			int bgColor, int yOffset) 
	{
		Activity act = (Activity) view.getContext();
		final TextView floatTextView = new TextView(act);
		int top = -1, left = -1;
		// Clicks on the anchor stay off until TipShownListener runs at the end of the animation.
		view.setClickable(false);
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		top = view.getMeasuredHeight();
		left = view.getMeasuredWidth();
		int x = location[0];
		int y = location[1];
		floatTextView.setText(str);
		floatTextView.setTextColor(textColor);
		floatTextView.setBackgroundColor(bgColor);
		DisplayMetrics dm = act.getResources().getDisplayMetrics();
		int px = (int) (5 * dm.density);
		floatTextView.setPadding(px, px, px, px);
		floatTextView.setTextSize(15);
		floatTextView.setClickable(false);
		// Measuring with 0, 0 (unspecified specs) gives the text's natural width, which is used to
		// centre the tip over the anchor.
		floatTextView.measure(0, 0);
		int width = floatTextView.getMeasuredWidth();
		act.addContentView(floatTextView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// X centres the tip on the anchor, and yOffset is added to this horizontal position.
		// Example: x = 100, anchor width 200, tip width 80 and yOffset 0 give 160. Y runs from the
		// anchor's y minus its height to 70 px higher.
		TranslateAnimation anim1 = new TranslateAnimation(yOffset + x + left
				/ 2 - width / 2, left / 2 + (x + yOffset) - width / 2, y - top,
				y - top - 70);
		anim1.setDuration(1300);
		AlphaAnimation anim2 = new AlphaAnimation(1, 0);
		anim2.setDuration(1300);
		AnimationSet set1 = new AnimationSet(true);
		set1.addAnimation(anim1);
		set1.addAnimation(anim2);
		// setFillAfter keeps the faded-out end state instead of snapping back to full opacity.
		set1.setFillAfter(true);
		floatTextView.startAnimation(set1);
		// Attaching the listener after startAnimation still works, because the animation only
		// begins on the next drawn frame.
		set1.setAnimationListener(new TipShownListener(view));
	}

	public static void showLikeAnimation(final IconButton view, boolean isLiked) 
	{
		final ImageView imageView = new ImageView(view.getContext());
		RelativeLayout r = new RelativeLayout(view.getContext());
		int img = isLiked ? R.drawable.discuss_liked : R.drawable.discuss_like;
		imageView.setImageResource(img);
		// The button's offset within the content view becomes the margins inside a full-screen
		// RelativeLayout overlay, so the image sits over the button.
		int[] xPosition = getLocationInWindow(view);
		Activity a = (Activity) view.getContext();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = xPosition[1];
		params.leftMargin = xPosition[0];
		imageView.setLayoutParams(params);

		r.addView(imageView);
		view.setClickable(false);
		view.setMode(1);
		a.addContentView(r, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		// Pivot type 1 is relative to self, so both scales grow and shrink around the image's
		// centre: 1.0 to 1.4 in 200 ms, then back in another 200 ms, started by
		// LikeAnimEndListener.
		ScaleAnimation enlarge = new ScaleAnimation(1.0F, 1.4F, 1.0F, 1.4F, 1,
				0.5F, 1, 0.5F);
		enlarge.setDuration(200L);
		final ScaleAnimation reduce = new ScaleAnimation(1.4F, 1.0F, 1.4F,
				1.0F, 1, 0.5F, 1, 0.5F);
		reduce.setDuration(200L);
		imageView.startAnimation(enlarge);
		enlarge.setAnimationListener(new LikeAnimEndListener(imageView, reduce,
				view));
		reduce.setAnimationListener(new LikeReverseEndListener(imageView, view));
	}

	public static void showHeartAnimation(final View view) 
	{
		ImageView imageView = new ImageView(view.getContext());
		RelativeLayout r = new RelativeLayout(view.getContext());

		AnimationDrawable animationDrawable = (AnimationDrawable) view
				.getResources().getDrawable(R.drawable.heart_anim);
		imageView.setImageDrawable(animationDrawable);
		int[] location = getLocationInWindow(view);
		Activity a = (Activity) view.getContext();

		DisplayMetrics dm = view.getResources().getDisplayMetrics();
		float ratio = dm.density;
		// Square size in px derived from density: at density 2, 90*2*44/38 = 208. The margins then
		// shift it 118 up and 40 left of the view's position (-50 + 10).
		int width = (int) (90 * ratio * 44 / 38);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				width, width);
		params.topMargin = -((int) (59 * ratio)) + location[1];
		params.leftMargin = -(int) (25 * ratio) + location[0] + 10;

		imageView.setLayoutParams(params);
		r.addView(imageView);
		view.setClickable(false);
		a.addContentView(r, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		animationDrawable.start();
		// No listener watches the frame animation; HeartAnimEndTask removes the overlay after a
		// fixed 1500 ms.
		imageView.postDelayed(new HeartAnimEndTask(imageView, view), 1500L);
	}

	public static void showToast(View view, String str) 
	{
		Activity act = (Activity) view.getContext();
		if (tipView != null) {
		}
		tipView = new TextView(act);
		tipView.setText(str);
		tipView.setTextColor(0xffffffff);
		tipView.setBackgroundColor(0xddf1c40f);
		DisplayMetrics dm = view.getResources().getDisplayMetrics();
		int px = (int) (5 * dm.density);
		tipView.setPadding(px, px, px, px);

		tipView.setTextSize(14);
		tipView.setClickable(false);
		tipView.setGravity(Gravity.CENTER_HORIZONTAL);
		act.addContentView(tipView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		int[] location = getLocationInWindow(view);
		// Both Y values equal location[1], so the banner is drawn at the anchor's top for the
		// whole set, and the 100 ms length moves nothing.
		TranslateAnimation anim1 = new TranslateAnimation(0, 0, location[1],
				location[1]);
		anim1.setDuration(100);
		AlphaAnimation alpha1 = new AlphaAnimation(0, 1);
		alpha1.setStartOffset(100);
		alpha1.setDuration(300);
		AlphaAnimation anim2 = new AlphaAnimation(1, 0);
		// The fade-out starts later for longer text, at 100 ms per character, capped at 2700 ms:
		// 10 characters start it at 2300 ms, and 20 or more at 2700 ms.
		int offsetStart = 1300 + str.length() * 100;
		anim2.setStartOffset(offsetStart > 2700 ? 2700 : offsetStart);
		anim2.setDuration(300);
		AnimationSet set1 = new AnimationSet(true);
		set1.addAnimation(anim1);
		set1.addAnimation(alpha1);
		set1.addAnimation(anim2);
		set1.setFillAfter(true);
		tipView.startAnimation(set1);
	}

	public static void fadeIn(View view) 
	{
		AlphaAnimation anim1 = new AlphaAnimation(0, 1);
		anim1.setDuration(1000);
		anim1.setInterpolator(new DecelerateInterpolator());
		view.startAnimation(anim1);
	}

	private static int[] getLocationInWindow(View view) 
	{
		// Adds up getLeft and getTop from the view through its parents and stops at the content
		// view or at a parent that is not a View. The result is a position relative to the content
		// area, not to the screen.
		int[] location = { 0, 0 };

		View temView = view;
		while (true) 
		{
			// stop at android.R.id.content
			if (temView.getId() == 16908290) 
			{
				break;
			}
			location[0] += temView.getLeft();
			location[1] += temView.getTop();
			ViewParent parent = temView.getParent();
			if ((parent != null) && ((parent instanceof View))) 
			{
				temView = (View) parent;
			}
			else
			{
				break;
			}
		}
		return location;
	}
	
}
