/*
 * Callback that receives one View to act on.
 */
package unnamed;

import android.view.View;

public interface ViewAction
{
    void accept(View view);
}
