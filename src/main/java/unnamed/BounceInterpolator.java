/*
 * Ease-out interpolator computing (t-1)^5+1: 0 maps to 0, 1 to 1 and 0.5 to 0.96875, so motion
 * slows near the end.
 */
package unnamed;

import android.view.animation.Interpolator;

import com.zenravio.yule.base.TopPicView;

 public class BounceInterpolator implements Interpolator {

		final TopPicView topPicView;
		
		public BounceInterpolator(TopPicView topPicView) {
			this.topPicView = topPicView;
		}
		
		@Override
		public float getInterpolation(float input) {
            return --input * input * input * input * input + 1;
        }
 }
