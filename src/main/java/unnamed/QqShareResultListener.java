/*
 * Maps the QQ SDK's three UI outcomes onto one StatusCallback: only onComplete reports success,
 * passing the reply's text; errors pass the UiError's text and a cancel passes a string resource
 * read from the activity.
 */
package unnamed;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqShareResultListener implements IUiListener {
	final QqShareLogin owner;
	QqShareResultListener(QqShareLogin owner) {
		this.owner = owner;
	}
	
	@Override
	public void onCancel() {
		// activityRef may be cleared, in which case this get() returns null and the call throws.
		owner.callback.onStatus(false, owner.activityRef.get().getString(
				StringIds.cancelMessage));
	}

	@Override
	public void onComplete(Object value) {
		owner.callback.onStatus(true, value.toString());
	}

	@Override
	public void onError(UiError value) {
		owner.callback.onStatus(false, value.toString());
	}
}
