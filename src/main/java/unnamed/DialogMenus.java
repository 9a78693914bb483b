/*
 * Static helpers for dialogs and launch notices: bottom confirm dialogs, a tab's first-run guide
 * and a notice button's action, the last two handed to CommentMenu and ActionDispatcher.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

/**
 * Bottom confirm dialogs, the first-run tip of a tab and the actions of launch notice buttons.
 * eventParams holds the parameters of the last share event.
 */
public class DialogMenus {
	static HashMap<String, String> eventParams;

	/**
	 * A bottom dialog with the message, the confirm button (closes, then runs okListener) and a
	 * cancel button when cancelText is given.
	 */
	public static Dialog show(Activity activity, String msg, String okText, String cancelText,
			View.OnClickListener okListener) {
		// Both buttons go through DialogCancelClickListener, so the dialog closes whichever is
		// pressed; the cancel button passes no listener and only closes it.
		BottomDialog dialog = new BottomDialog(activity, msg);
		dialog.addButton(okText, new DialogCancelClickListener(dialog, okListener));
		if (cancelText != null) {
			dialog.addButton(cancelText, new DialogCancelClickListener(dialog, null));
		}
		dialog.show();
		return dialog;
	}

	public static Dialog showConfirmDialog(Context context, String msg, String okText, String cancelText,
			View.OnClickListener okListener) {
		// Delegates entirely to CommentMenu, so its look and button handling are defined there,
		// not by show() above.
		return CommentMenu.showConfirmDialog(context, msg, okText, cancelText, okListener);
	}

	/**
	 * The first-run tip of tab index, over the activity's content, posted on the handler.
	 */
	public static void showTip(final int index, final Activity activity, Handler handler) {
		// The guide is built inside a posted Runnable, so it runs on the handler's thread after
		// the messages already queued there, not during this call.
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The guide is attached to the activity's android.R.id.content view, so it covers
				// the whole content area.
				CommentMenu.showGuide(index, activity,
						(ViewGroup) activity.findViewById(android.R.id.content));
			}
		});
	}

	/** Runs the action of a launch notice button; a button without one does nothing. */
	public static void performAction(Context context, LaunchButton button) {
		if (button != null && button.action != null) {
			// The 0 and the null last argument are passed as they stand; the button's title goes
			// along with its action.
			ActionDispatcher.dispatchAction(context, 0, button.action, button.title, null);
		}
	}
}
