/*
 * Row click listener that forwards the position captured at bind time and the row view to the
 * adapter's item listener.
 */
package unnamed;

import android.view.View;

class ReplyItemClickHandler implements View.OnClickListener {
    final ReplyAdapter adapter;
    final View view;
    final int position;

    ReplyItemClickHandler(ReplyAdapter adapter, int position, View view) {
        this.adapter = adapter;
        this.position = position;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        this.adapter.itemListener.onItemAction(position, view);
    }
}
