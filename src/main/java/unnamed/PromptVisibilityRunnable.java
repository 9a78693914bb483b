/*
 * Shows the prompt layout when the fragment's star count is 0 and hides it otherwise;
 * updatePromptVisibility posts it through the activity's handler.
 */
package unnamed;
import android.view.View;

class PromptVisibilityRunnable implements Runnable {

    final StarSubscribeFragment fragment ;

    PromptVisibilityRunnable(StarSubscribeFragment starsubscribefragment) {
        fragment = starsubscribefragment;
    }

    @Override
    public void run() {
        if (fragment.starCount == 0)
            fragment.promptLayout.setVisibility(View.VISIBLE);
        else
            fragment.promptLayout.setVisibility(View.GONE);
    }
}
