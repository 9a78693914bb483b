/*
 * Click listener that cancels a BottomDialog and then, if one was given, passes the same click on
 * to a second listener.
 */
package unnamed;

import android.view.View;

/**
 * 封装dialog.cancel()的代码
 * 
 */
final class DialogCancelClickListener implements View.OnClickListener {
	final View.OnClickListener listener;
	final BottomDialog dialog;
	
	/**
	 * 
	 * @param dialog		需要取消的dialog
	 * @param listener		需要执行的操作 
	 */
	DialogCancelClickListener(BottomDialog dialog, View.OnClickListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		this.dialog.cancel();
		// A null listener is allowed, and the click then only cancels the dialog.
		if (this.listener != null) {
			this.listener.onClick(v);
		}
	}

}
