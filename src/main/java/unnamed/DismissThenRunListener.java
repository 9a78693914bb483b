/*
 * Click listener that dismisses a popup window and then runs a stored action.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 封装操作之后关闭popup window的代码
 * 
 */
final class DismissThenRunListener implements View.OnClickListener {
	final Runnable action;
	final PopupWindow popup;
	
	/**
	 * 
	 * @param popup			需要取消的popup window
	 * @param action		需要执行的操作
	 */
	DismissThenRunListener(PopupWindow popup, Runnable action) {
		this.popup = popup;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		// Dismissal comes first, so the action runs with the popup already closed; action must be
		// non-null.
		popup.dismiss();
		action.run();
	}

}
