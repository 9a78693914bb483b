/*
 * Starts screens from across the app: image pager, full-screen video, URLs, and fragments hosted
 * in SubActivity or DetailPagerActivity. These share a one-second throttle through isClickAllowed
 * and the static lastClickTime, so an open within a second of the last accepted one is dropped.
 * launchAppOrMarket is not throttled and delegates to MarketUtil.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zenravio.yule.base.DetailPagerActivity;
import com.zenravio.yule.base.SubActivity;
import com.zenravio.yule.news.FullScreenVideoActivity;

import uk.co.senab.photoview.imageloader.ImagePagerActivity;

public class NavigationUtil {

	public static void openImagePager(Context context, Bundle argument) {
		if (!isClickAllowed()) {
			return;
		}	
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtras(argument);
		context.startActivity(intent);
	}
	
	public static void openFragment(Context context, Class fragmentClass) {
		openFragment(context, fragmentClass, null);
	}
	
	public static void openFragment(Context context, Class fragmentClass, Bundle bundle) {
		openFragment(context, fragmentClass, bundle, false);
	}
	
	public static void openFragment(Context context, Class fragmentClass, Bundle bundle, boolean asNewTask) {
		if (!isClickAllowed()) {
			return;
		}
		
		Class<?> activityClass = SubActivity.class;
		// These five fragment classes open in DetailPagerActivity; every other class opens in
		// SubActivity.
		if (fragmentClass == NewsDetailFragment.class
				|| fragmentClass == TopicDetailFragment.class
				|| fragmentClass == FeedbackFm.class
				|| fragmentClass == ReplyTabFragment.class
				|| fragmentClass == MyTopicFragment.class) {
			activityClass = DetailPagerActivity.class;
		} 
		
		Intent intent = new Intent(context, activityClass);
		// The fragment class travels as a Serializable extra under "fragment", with its arguments
		// under "fragment_data" when given.
		intent.putExtra("fragment", fragmentClass);
		if (bundle != null) {
			intent.putExtra("fragment_data", bundle);
		}
		if (asNewTask) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
	
	public static void launchAppOrMarket(Context context, String packageName) {
		if (StringUtil.isEmpty(packageName)) {
			MarketUtil.openMarket(context);
		} else {
			try {
				MarketUtil.launchApp(context, packageName);
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception from launching the app falls back to opening the market.
				MarketUtil.openMarket(context);
			}
		}
	}
	
	/**
	 * 两次打开操作间隔不足1秒时返回false
	 */
	private static boolean isClickAllowed() {
		if (lastClickTime == 0) {
			lastClickTime = System.currentTimeMillis();
		} else {
			long thisTime = System.currentTimeMillis();
			// Example: an accepted open at 5000 ms and a try at 5600 gives 600 < 1000, so it is
			// rejected without moving lastClickTime; a try at 6100 then gives 1100 and passes.
			if (thisTime - lastClickTime < 1000) {
				return false;
			}
			lastClickTime = thisTime;
		}
		
		return true;
	}
	
	public static void openFullScreenVideo(Context context,Bundle argument) {

	if (!isClickAllowed()) {
		return;
	}
	Intent intent = new Intent(context, FullScreenVideoActivity.class);
	intent.putExtras(argument);
	context.startActivity(intent);
	}
	
	public static void openUrl(Context context, String url) {
		if (!isClickAllowed()) {
			return;
		}
		
		try {
			Intent intent= new Intent();
	        intent.setAction(Intent.ACTION_VIEW);

	        // A null url becomes an empty URI; a failure to start, such as no handler, is printed
	        // and swallowed.
	        Uri content_url = Uri.parse(url == null ? "" : url);
	        intent.setData(content_url);
	        
	        context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static long lastClickTime = 0;
	
}
