/*
 * Sets pkChoice to 1 (support); the highlight changes only while pkStatus holds no recorded
 * stance. TopicJoinCallback saves the choice after a successful post.
 */
package unnamed;

import android.view.View;

import com.zenravio.yule.R;

class PkSupportClickListener implements View.OnClickListener {
	private final DiscussBarController owner;

	PkSupportClickListener(DiscussBarController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.pkChoice = 1;
		if (owner.pkStatus != 1 && owner.pkStatus != 2) {
			owner.pkSupportButton
					.setBackgroundResource(R.drawable.discuss_pk_support_button);
			owner.pkOpposeButton
					.setBackgroundResource(R.drawable.discuss_pk_default_button);
		}
	}
}
