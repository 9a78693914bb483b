/*
 * Click handler that opens PersonPageFragment. The fragment's arguments bundle is marked for
 * showing inside a sub-activity.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

final class LoginClickListener implements View.OnClickListener {
	final Context context;
	
	LoginClickListener(Context context)
    {
      this.context = context;
    }
	public void onClick(View view)
    {
      Bundle bundle = new Bundle();
      // The flag goes into the bundle before navigation because the fragment reads its arguments
      // from this bundle.
      PersonPageFragment.putInSubActivity(bundle, true);
      NavigationUtil.openFragment(this.context,
              PersonPageFragment.class, bundle);
    }

}
