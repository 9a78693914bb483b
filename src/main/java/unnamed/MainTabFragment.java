/*
 * Hosts a StarTripPage inside the title-bar fragment and passes it the starId read from the
 * arguments that newArguments builds. The page is created once and its view is placed in an
 * inflated container. TabTitleCallback lets the page set this fragment's title.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenravio.yule.R;

public class MainTabFragment extends TitleBarFragment {
	private int starId;
	private StarTripPage tabs;
	private ViewGroup container;

	/**
	 * Detaches the view from any previous parent first, because a view that still has a parent
	 * cannot be added to another group.
	 */
	private void addToLayout(View view) {
		view.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		if (view.getParent() != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			parent.removeView(view);
		}
		container.addView(view);
	}

	public static Bundle newArguments(int starId) {
		Bundle bundle = new Bundle();
		bundle.putInt("starId", starId);
		return bundle;
	}

	private void initView() {
		this.container = ((ViewGroup) LayoutInflater.from(getActivity())
				.inflate(R.layout.main_tab, null));
		this.tabs = new StarTripPage(getActivity(), getActivity());
		this.tabs.setTripListener(new TabTitleCallback(this));
		this.tabs.createView();
		this.tabs.setStarId(starId);
		this.tabs.onShow();
		addToLayout(tabs.getView());
	}

	@Override
	public void initViews() {
		setTitle(" ");
		// The container is built once, so later calls reuse the same page instead of rebuilding
		// it.
		if (container == null)
			initView();
		setCustomView(container);
	}

	@Override
	public void releaseViews() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		starId = getArguments().getInt("starId");
	}

}
