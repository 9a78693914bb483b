/*
 * Click listener that dismisses the dialog given at construction on any click, whichever view was
 * clicked.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * 点击时关闭对话框的监听
 * 
 */
final class CloseDialogListener implements View.OnClickListener {
	final Dialog dialog;
	
	CloseDialogListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
