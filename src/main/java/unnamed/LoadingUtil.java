/*
 * Static helpers that show a loading or no-data overlay over a view group and remove it again.
 * Each group keeps at most one LoadingHolder in its tag: the show methods reuse it or create and
 * tag a new one, and hideLoading removes its view and clears the tag. The no-data overloads narrow
 * down to the Drawable version, resolving the icon from a resource id or from the theme.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.zenravio.yule.R;

public class LoadingUtil {
	/**
	 * 显示正在加载窗口
	 * 
	 * @param group		需要显示加载窗口的界面
	 */
	public static final void showLoading(ViewGroup group) {
		if (group == null) {
			LogUtil.debug("LoadingUtil", "group should not be null");
			return;
		}
		// The group's tag is reserved for the holder; any other object stored there makes this
		// cast throw ClassCastException.
		LoadingHolder holder = (LoadingHolder) group.getTag();
		if (holder == null) {
			holder = new LoadingHolder(group);
			group.setTag(holder);
		} 
		holder.showLoading();
    }
	
	/**
	 * 显示“没有数据”的窗口，并在用于界面下附拥一个重试按钮
	 * 
	 * @param group				需要显示加载窗口的界面
	 * @param text				提示文字
	 * @param imgResId			提示图片的资源id
	 * @param retryAction		重试按钮的监听
	 */
	@SuppressWarnings("deprecation")
	public static final void showNoData(ViewGroup group, String text, int imgResId, View.OnClickListener retryAction) {
		Drawable icon = group.getResources().getDrawable(imgResId);
		showNoData(group, text, icon, retryAction);
	}
	
	/**
	 * 显示“没有数据”的窗口，并在用于界面下附拥一个重试按钮
	 * 
	 * @param group				需要显示加载窗口的界面
	 * @param text				提示文字
	 * @param icon				提示图片
	 * @param retryAction		重试按钮的监听
	 */
	public static final void showNoData(ViewGroup group, String text, Drawable icon, View.OnClickListener retryAction) {
		if (group == null) {
			LogUtil.debug("LoadingUtil", "group should not be null");
			return;
		}
		LoadingHolder holder = (LoadingHolder) group.getTag();
		if (holder == null) {
			holder = new LoadingHolder(group);
			group.setTag(holder);
		}
		holder.showNoData(text, icon, retryAction);
    }

	/**
	 * 显示“没有数据”的窗口，并在用于界面下附拥一个重试按钮
	 * 
	 * @param group				需要显示加载窗口的界面
	 * @param text				提示文字
	 * @param retryAction		重试按钮的监听
	 */
	public static final void showNoData(ViewGroup group, String text, View.OnClickListener retryAction) {
		Context context = group.getContext();
		// The icon id is resolved from the theme attribute R.attr.toast_nodata of this context, so
		// the image follows the context's theme.
		int imgResId = ThemeAttrs.resolveAttrResourceId(context, R.attr.toast_nodata);
		showNoData(group, text, imgResId, retryAction);
	}
	
	/**
	 * 隐藏已显示的窗口
	 * 
	 * @param group		需要隐藏窗口的界面
	 */
	public static final void hideLoading(ViewGroup group) {
		if (group == null) {
			LogUtil.debug("LoadingUtil", "group should not be null");
			return;
		}
		LoadingHolder holder = (LoadingHolder) group.getTag();
		if (holder != null) {
			group.removeView(holder.getRootView());
			// Clearing the tag lets the next show call build a fresh holder instead of reusing the
			// removed one.
			group.setTag(null);
		} else {
			LogUtil.info("LoadingUtil", "group not have tag");
		}
	}

}
