/*
 * Sets pkChoice to 2 (oppose); the highlight changes only while pkStatus holds no recorded stance.
 * TopicJoinCallback saves the choice after a successful post.
 */
package unnamed;

import android.view.View;

import com.zenravio.yule.R;

class PkOpposeClickListener implements View.OnClickListener {
	private final DiscussBarController owner;

	PkOpposeClickListener(DiscussBarController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.pkChoice = 2;
		if (owner.pkStatus != 1 && owner.pkStatus != 2) {
			owner.pkSupportButton
					.setBackgroundResource(R.drawable.discuss_pk_default_button);
			owner.pkOpposeButton
					.setBackgroundResource(R.drawable.discuss_pk_oppose_button);
		}
	}
}
