/*
 * Click listener that dismisses the dialog it holds on any click, ignoring which view was clicked.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * 点击时，关闭对话框
 * 
 */
final class DismissDialogListener implements View.OnClickListener {
	final Dialog dialog;
	
	DismissDialogListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
