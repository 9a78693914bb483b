/*
 * Key listener that dismisses a popup window when the back key arrives on the view it is attached
 * to.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 封装点击back关闭popup window的代码
 * 
 */
final class DismissOnBackKeyListener implements View.OnKeyListener {
	final PopupWindow popup;
	
	/**
	 * 
	 * @param popup		需要取消的Popup window
	 */
	DismissOnBackKeyListener(PopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			popup.dismiss();
		}
		// Returns true for every key, so each key event, back or not, is consumed here.
		return true;
	}

}
