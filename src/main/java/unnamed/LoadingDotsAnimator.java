package unnamed;

import android.widget.TextView;

/**
 * Cycles "·", "··", "···" after baseText every 500 ms by reposting itself on the view. Nothing
 * shown here sets stopped, so the loop continues for as long as the view processes posts.
 */
public class LoadingDotsAnimator implements Runnable {
	private static final String[] DOT_FRAMES = { "·", "··", "···" };

	private TextView textView;
	private String baseText;
	private int frameIndex = 0;
	private boolean stopped = false;

	private LoadingDotsAnimator(TextView textView, String baseText) {
		this.textView = textView;
		this.baseText = baseText;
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
		if (stopped) {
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
