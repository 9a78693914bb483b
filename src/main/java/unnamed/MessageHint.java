/*
 * Value object that pairs a hint id with a pending count. ITEM_URI addresses the rows that
 * MessageHintStore reads and writes; a row's id is appended to it for single-hint access.
 */
package unnamed;

import android.net.Uri;

public class MessageHint {

    public static final Uri ITEM_URI = Uri
            .parse("content://com.zenravio.yule.providers.messagehint/item");

    public static final Uri POS_URI = Uri.parse("content://com.zenravio.yule.providers.messagehint/pos");

    private int id;

    /**
     * Zero means no pending hint; MessageHintManager leaves such ids out of its list.
     */
    private int count;

    public MessageHint() {
    }

    public MessageHint(int id, int count) {
        this.id = id;
        this.count = count;
    }

    public int getId() {
        return id;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    @Override
    public String toString() {
        return "MessageHint [id=" + id + ", count=" + count + "]";
    }
}
