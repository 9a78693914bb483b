/*
 * One hook that inspects a MotionEvent and answers true or false.
 */
package unnamed;

import android.view.MotionEvent;

public interface TouchInterceptor {
	boolean interceptTouch(MotionEvent event);
}
