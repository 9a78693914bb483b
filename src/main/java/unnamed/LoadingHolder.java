/*
 * Holds an overlay inflated into a parent group that switches between a loading tip and a no-data
 * tip with text and icon. LoadingUtil creates one per group and stores it as the group's tag;
 * showLoading and showNoData only toggle visibility and the click listener on views looked up once
 * in the constructor.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenravio.yule.R;

/**
 * “loading”和“没有数据”提示界面的容器
 * 
 */
public class LoadingHolder {
	private View rootView;
	private View loadingTip;

	private View nodataTip;

	private TextView nodataText;
	private View nodataImage;

	/**
	 * Setting a click listener makes the root clickable, so this no-op listener absorbs taps that
	 * would otherwise reach views behind the overlay.
	 */
	private final View.OnClickListener retryListener = new NoOpClickListener(this);
	
	/**
	 * 生成一个加载显示的窗口，包括“loading”界面和“没有数据”界面
	 * 
	 * @param group		需要加载该界面的父窗口
	 */
	public LoadingHolder(ViewGroup group) {
		Context context = group.getContext();
		// Inflating with attachToRoot false gives the view the group's layout params, so it is
		// added by hand on the next line.
		rootView = LayoutInflater.from(context).inflate(R.layout.main_loading, group, false);
		group.addView(rootView);
		loadingTip = rootView.findViewById(R.id.loading_loading_tip);
		nodataTip = rootView.findViewById(R.id.loading_nodata_tip);
		nodataText = (TextView) rootView.findViewById(R.id.loading_nodata_tv);
		nodataImage = rootView.findViewById(R.id.loading_nodata_img);
		rootView.setOnClickListener(retryListener);
	}
	
	public View getRootView() {
		return rootView;
	}
	
	/**
	 * 显示“没有数据”窗口
	 * 
	 * @param text			窗口上显示的文字
	 * @param icon			窗口上显示的图标
	 * @param retryAction	监听事件
	 */
	@SuppressWarnings("deprecation")
	public void showNoData(String text, Drawable icon, View.OnClickListener retryAction) {
		nodataTip.setVisibility(View.VISIBLE);
		loadingTip.setVisibility(View.GONE);
		if (retryAction != null) {
			text += " [点击重试]";
		}
		nodataText.setText(text);
		nodataImage.setBackgroundDrawable(icon);
		
		// With no retry action the root returns to the no-op listener, replacing any retry
		// listener from an earlier call; showLoading leaves whichever listener was last set here.
		rootView.setOnClickListener(retryAction == null ? retryListener : retryAction);
	}
	
	/**
	 * 显示“loading”窗口
	 */
	public void showLoading() {
		nodataTip.setVisibility(View.GONE);
		loadingTip.setVisibility(View.VISIBLE);
	}

}
