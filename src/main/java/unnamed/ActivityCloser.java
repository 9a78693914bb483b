/*
 * Adapts a SubActivity to CloseAction, so closing just finishes that activity.
 */
package unnamed;

import com.zenravio.yule.base.SubActivity;

public class ActivityCloser implements CloseAction {

	final SubActivity activity;
	
	public ActivityCloser(SubActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void close() {
		activity.finish();
	}
}
