/*
 * Hides the star prompt when its close button is tapped; GONE also frees the space the prompt
 * took.
 */
package unnamed;

import android.view.View;

class ClosePromptClickListener implements View.OnClickListener {

    final StarSubscribeFragment fragment;

    ClosePromptClickListener(StarSubscribeFragment starsubscribefragment) {
        fragment = starsubscribefragment;
    }

    @Override
    public void onClick(View view) {
        fragment.promptLayout.setVisibility(View.GONE);
    }
}
