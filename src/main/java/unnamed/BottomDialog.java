/*
 * Builds a vertical LinearLayout as the dialog content, optionally headed by a centred, padded
 * message, and places the window at the bottom at full screen width. Buttons appear in the order
 * addButton is called, so callers add them all before show.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog along the bottom of the screen: an optional message over a column of buttons.
 */
class BottomDialog extends Dialog {
	final LinearLayout root;

	BottomDialog(Context context, String msg) {
		super(context);
		root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		// A null message adds no row; an empty string still adds an empty padded row.
		if (msg != null) {
			TextView msgView = new TextView(context);
			msgView.setText(msg);
			msgView.setGravity(Gravity.CENTER);
			// 16 dp in pixels, e.g. 48 px at density 3.
			int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
			msgView.setPadding(pad, pad, pad, pad);
			root.addView(msgView);
		}
		setContentView(root);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	Button addButton(String text, View.OnClickListener listener) {
		Button button = new Button(getContext());
		button.setText(text);
		button.setOnClickListener(listener);
		root.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// Returned so the caller can style or disable the button further.
		return button;
	}
}
