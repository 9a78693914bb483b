/*
 * Caches the single text view of a title, expand or footer row.
 */
package unnamed;

import android.widget.TextView;

class TextRowHolder {
    TextView titleView;
    final BaseDiscussAdapter adapter;

    TextRowHolder(BaseDiscussAdapter adapter) {
        this.adapter = adapter;
    }
}
