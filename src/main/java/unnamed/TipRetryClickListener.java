/*
 * Retry button on the trip page's error view: a tap reloads through loadTrip(true), so a cached
 * trip is shown before any new request is made.
 */
package unnamed;

import android.view.View;

class TipRetryClickListener implements android.view.View.OnClickListener
{

    final TripLoadCallback callback;

    TipRetryClickListener(TripLoadCallback tripLoadCallback)
    {
        callback = tripLoadCallback;
    }

    @Override
    public void onClick(View view1)
    {
        callback.page.loadTrip(true);
    }
}
