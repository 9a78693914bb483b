/*
 * Receives a raw list result; MessageHintManager uses it to deliver the ids of hints whose count
 * is non-zero.
 */
package unnamed;

import java.util.List;

public interface ListCallback {
    public void onResult(List result);
}
