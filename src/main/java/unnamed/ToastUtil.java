/*
 * Shows short toasts on the active context; the replacing variant cancels the previous toast
 * before showing a new one.
 */
package unnamed;

import android.widget.Toast;

import com.zenravio.yule.base.Yule;

public class ToastUtil {
	static Toast toast;
	
	public static void showToast(String msg) {
		if (msg == null) {
			return;
		}

		Toast.makeText(Yule.getActiveContext(), msg, Toast.LENGTH_SHORT).show();
	}
	
	public static void showToastReplacing(String msg) {
		if(msg == null) {
			return;
		}
		
		if(toast != null) {
			toast.cancel();
		}
		
		toast = Toast.makeText(Yule.getActiveContext(), msg, Toast.LENGTH_SHORT);
		toast.show();
		
		// After 2 s the field is cleared, so a later call skips cancel.
		Yule.getMainHandler().postDelayed(new ToastResetTask(), 2000);
	}
}
