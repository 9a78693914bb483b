/*
 * Abstract TopicDataSource with hooks for new intents and activity results; both do nothing unless
 * a subclass overrides them.
 */
package unnamed;

import android.content.Intent;

public abstract class ActivityResultHandler implements TopicDataSource {

	void onNewIntent(Intent intent) {

	}

	void onActivityResult(int requestCode, int resultCode, Intent data) {

	}
}
