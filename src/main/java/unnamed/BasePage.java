/*
 * Lightweight tab page driven by its host: createView once, then onShow and onHide as tabs switch,
 * onSelected on reselection, refresh on demand and onDestroy at the end. Subclasses fill rootView
 * (and contentView for their own use); the host fills the tab title views.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A tab page shown by TabFragment or TabManager: not a Fragment, it builds its own view and is told
 * when it is shown, hidden, selected again, refreshed and destroyed.
 */
public abstract class BasePage {

	protected Context context;
	/**
	 * Text of the page's tab title.
	 */
	public String title;
	protected ViewGroup rootView;
	protected ViewGroup contentView;

	// Tab title views, set by the host when it builds the tab bar.
	View tabView;
	TextView titleView;
	View indicatorView;

	public BasePage(Context context) {
		this.context = context;
	}

	/**
	 * Null until createView has run.
	 */
	public View getView() {
		// Both getView and getContentView return rootView, not contentView.
		return getContentView();
	}

	public View getContentView() {
		return rootView;
	}

	/**
	 * Builds the page's view; called once, before the first onShow.
	 */
	public abstract void createView();

	/**
	 * The page became visible: show kept data or load it.
	 */
	public abstract void onShow();

	public void onHide() {
	}

	/**
	 * Reloads the page from the first page.
	 */
	public abstract void refresh();

	/**
	 * The tab was selected again while shown.
	 */
	public void onSelected() {
		// By default reselecting reloads from the first page; override to keep the current
		// position instead.
		refresh();
	}

	/**
	 * Drops the pending request callbacks, so replies still in flight are ignored.
	 */
	public abstract void clearCallbacks();

	public void onDestroy() {
		// Subclasses overriding this should call super, or replies still in flight would reach a
		// destroyed page.
		clearCallbacks();
	}
}
