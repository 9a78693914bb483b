package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenravio.yule.R;

/**
 * Inflates a top bar layout and keeps its child views.
 */
public class TopBarViews {

	private View barGroup;
	private View barContainer;
	private View barLeft;
	private View barTitle;
	private View barRight;
	private View barLine;
	/**
	 * 进度条
	 */
	private View barProgress;
	
	/**
	 * Inflates the bar layout into the parent and looks up its views.
	 */
	public TopBarViews(LayoutInflater inflater, ViewGroup topbarParent, int layoutRes) {
		// Inflating with the parent but attachToRoot false applies the parent's layout params; the
		// view is added on the next line.
		barGroup = inflater.inflate(layoutRes, topbarParent, false);
		topbarParent.addView(barGroup);

		// Any id missing from the layout makes its field null.
		barContainer = barGroup.findViewById(R.id.bar_group);
		barLeft = barGroup.findViewById(R.id.bar_left);
		barTitle = barGroup.findViewById(R.id.bar_title);
		barRight = barGroup.findViewById(R.id.bar_right);
		barLine = barGroup.findViewById(R.id.bar_line);
		barProgress = barGroup.findViewById(R.id.bar_progress);
	}

	public View getBarContainer() {
		return barContainer;
	}

	public View getBackView() {
		return barLeft;
	}

	public View getTitleView() {
		return barTitle;
	}

	public View getRightView() {
		return barRight;
	}

	public View getBarLine() {
		return barLine;
	}

	/**
	 * The whole inflated bar.
	 */
	public View getBarView() {
		return barGroup;
	}

	/**
	 * The right-hand view, as a button.
	 */
	public View getRightButton() {
		return barRight;
	}

	/**
	 * The right-hand view, as an icon.
	 */
	public View getIconView() {
		return barRight;
	}
}
