/*
 * Click listener for a sort popup that dismisses it, then either applies a filter index to the
 * adapter or runs a fallback.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 封装关闭复用选项对话框的操作
 * 
 */
final class SortOptionClickListener implements View.OnClickListener {
	final PopupWindow popup;
	final int index;
	final BaseDiscussAdapter adapter;
	final Runnable fallback;
	
	SortOptionClickListener(PopupWindow popup, int index,
			BaseDiscussAdapter adapter, Runnable fallback) {
		this.popup = popup;
		this.index = index;
		this.adapter = adapter;
		this.fallback = fallback;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
		// Indexes 0 to 2 require the adapter to be a StanceDiscussAdapter; any other index, such
		// as 3 or -1, runs fallback instead.
		if (index >= 0 && index <= 2) {
			((StanceDiscussAdapter)adapter).setFilterType(index);
			adapter.notifyDataSetChanged();
		} else {
			fallback.run();
		}
	}

}
