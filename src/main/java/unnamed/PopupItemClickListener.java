/*
 * Click listener that dismisses a popup window and then passes the stored view, not the clicked
 * one, to the adapter's onActionClick.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 封装点击popup window上item的代码
 * 
 */
final class PopupItemClickListener implements View.OnClickListener {
	final PopupWindow popup;
	final BaseDiscussAdapter handler;
	final View view;
	
	PopupItemClickListener(PopupWindow popup, BaseDiscussAdapter handler, View view) {
		this.popup = popup;
		this.handler = handler;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
		handler.onActionClick(view);
	}

}
