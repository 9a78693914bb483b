/*
 * Handles the "later" button of the update prompt. It records the event and stores a postponement
 * time that UpdateChecker reads before its next automatic check.
 */
package unnamed;

import android.view.View;

class UpdateCancelListener  implements View.OnClickListener {
	final UpdateCallback owner;
	
	UpdateCancelListener(UpdateCallback updateCallback){
		this.owner = updateCallback;
	}

	public void onClick(View view){
      StatsTracker.onEvent(owner.context, "ShowUpdateCancel");
      // Postpone the automatic update prompt by 36 hours
      long until =  129600L + System.currentTimeMillis() / 1000L;
      // Stored as epoch seconds cast to int, the same unit UpdateChecker compares against.
      owner.prefs.edit().putInt("don_update", (int)until).commit();
    }
}
