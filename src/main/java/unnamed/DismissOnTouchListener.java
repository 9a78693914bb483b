/*
 * Touch listener that dismisses a popup window on the first touch event of any kind.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 封装点击界面之外，关闭popup window的代码
 * 
 */
final class DismissOnTouchListener implements View.OnTouchListener {
	final PopupWindow popup;
	
	/**
	 * 
	 * @param popup		需要取消的Popup window
	 */
	DismissOnTouchListener(PopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		popup.dismiss();
		// Returning true consumes the event, so it goes no further.
		return true;
	}

}
