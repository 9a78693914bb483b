/*
 * Click handler for a trip's like button. It shakes the view and checks login. It then flips the
 * liked flag and count on the shared StarEvent and redraws through the adapter. Last, it queues
 * the new state with a TripLikeToggleCallback that holds this listener.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenravio.yule.base.Yule;

/**
 * Toggles the like state locally and updates the view right away, then sends the new state.
 * Nothing is rolled back on failure.
 */
class TripLikeToggleClickListener implements View.OnClickListener {
	final TripAdapter adapter;
	/**
	 * The constructor does not set this. It must be assigned before the first click, because
	 * onClick reads it directly.
	 */
	StarEvent trip;
	TextView likeText;

	public TripLikeToggleClickListener(TripAdapter adapter, TextView likeText) {
		this.adapter = adapter;
		this.likeText = likeText;
	}

	public void onClick(View view) {
		TipAnimator.shakeView(view);
		boolean loggedIn = UserSessionUtils.requireLogin(view.getContext(), "登录帐号后就可以喜欢明星行程了哦");
		// When requireLogin returns false nothing changes, so the count and flag only move for a
		// logged-in user.
		if (loggedIn) {
			// Example: likeNum 7 and not liked becomes 8 and liked, and a second click returns 7
			// and unliked. Only the like direction is reported to StatsTracker.
			if (!trip.liked) {
				this.trip.likeNum += 1;
				this.trip.liked = true;
				StatsTracker.onEvent(view.getContext(), "like_trip", this.trip.id+"");
			} else {
				this.trip.likeNum -= 1;
				this.trip.liked = false;
			}
			adapter.setLikeState(likeText, (ImageView) view, this.trip.likeNum,
					this.trip.liked);
			// Sends 1 for liked and 0 for unliked, matching the state just set.
			Yule.getCacheHelper().queueForwardAction(this.trip.id, !this.trip.liked ? 0 : 1,
					new TripLikeToggleCallback(this));
		}
	}
}
