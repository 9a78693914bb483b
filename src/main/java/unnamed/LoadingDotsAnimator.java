package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * Cycles "·", "··", "···" after baseText every 500 ms by reposting itself on the view. The loop
 * pauses while the view is detached and stops once the view's tag no longer refers to it.
 */
public class LoadingDotsAnimator implements Runnable {
	private static final String[] DOT_FRAMES = { "·", "··", "···" };

	private TextView textView;
	private String baseText;
	private int frameIndex = 0;
	private boolean stopped = false;
	private final View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
		@Override
		public void onViewAttachedToWindow(View v) {
			if (!stopped) {
				v.removeCallbacks(LoadingDotsAnimator.this);
				v.post(LoadingDotsAnimator.this);
			}
		}

		@Override
		public void onViewDetachedFromWindow(View v) {
			v.removeCallbacks(LoadingDotsAnimator.this);
		}
	};

	private LoadingDotsAnimator(TextView textView, String baseText) {
		this.textView = textView;
		this.baseText = baseText;
		textView.setTag(this);
		textView.addOnAttachStateChangeListener(attachListener);
		// Shows the first frame immediately and schedules the next one.
		run();
	}

	/**
	 * Stores the animator as the view's tag, which replaces any tag already set on it.
	 */
	public static void startLoading(TextView textView, String baseText) {
		textView.setTag(new LoadingDotsAnimator(textView, baseText));
	}

	@Override
	public void run() {
		if (stopped || textView.getTag() != this) {
			stopped = true;
			textView.removeOnAttachStateChangeListener(attachListener);
			textView = null;
			return;
		}

		textView.setText(baseText + DOT_FRAMES[frameIndex++]);
		if (frameIndex >= DOT_FRAMES.length) {
			frameIndex = 0;
		}

		textView.postDelayed(this, 500);
	}
}
