/*
 * Builds its whole layout in code and makes it the dialog's content view. A vertical LinearLayout
 * padded by 16dp holds an optional title, the message TextView and a right-aligned row of buttons.
 * addButton makes each button and wraps its listener in a DismissThenClickListener tied to this
 * dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravio.yule.R;

/**
 * A centred dialog: optional title, the message (R.id.dialog_simple_msg) and up to two buttons; a
 * button closes the dialog, then runs its listener. A null button text leaves that button out.
 */
class SimpleDialog extends Dialog {

	SimpleDialog(Context context, String title, String msg, String okText, String cancelText,
			View.OnClickListener okListener, View.OnClickListener cancelListener) {
		super(context);
		// 16 density-independent pixels converted to device pixels and truncated, e.g. density 1.5
		// gives 24 and 2.0 gives 32.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad);
		if (title != null) {
			TextView titleView = new TextView(context);
			titleView.setText(title);
			titleView.setTextSize(18);
			root.addView(titleView);
		}
		TextView msgView = new TextView(context);
		msgView.setId(R.id.dialog_simple_msg);
		msgView.setText(msg);
		msgView.setPadding(0, pad, 0, pad);
		root.addView(msgView);
		LinearLayout buttons = new LinearLayout(context);
		buttons.setGravity(Gravity.END);
		// Cancel is added before OK, so with END gravity OK ends up rightmost; if either text is
		// null, the other button sits alone at the end.
		addButton(buttons, cancelText, cancelListener);
		addButton(buttons, okText, okListener);
		root.addView(buttons);
		setContentView(root);
	}

	private void addButton(LinearLayout parent, String text, View.OnClickListener listener) {
		if (text == null) {
			return;
		}
		Button button = new Button(getContext());
		button.setText(text);
		button.setOnClickListener(new DismissThenClickListener(this, listener));
		parent.addView(button);
	}
}
