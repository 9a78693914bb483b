/*
 * Reports connectivity from the active network of the ConnectivityManager obtained through
 * Yule.getInstance(). getNetworkState folds availability and type into one of three constants.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenravio.yule.base.Yule;

/**
 * 与网络状态相关的工具
 * 
 */
public class NetworkUtil {
	public static final int NETWORK_STATE_UNKONWN = 0;
	public static final int NETWORK_STATE_WIFI = 1;
	public static final int NETWORK_STATE_DATA = 2;
	
	
	
	/**
	 * 取得当前网络状态
	 * 
	 * @return
	 */
	public static int getNetworkState() {
		// Starts at wifi and is lowered: no available network gives 0, and an available non-wifi
		// network gives 2.
		int result = NETWORK_STATE_WIFI;
		if (!NetworkUtil.isNetworkAvailable()) {
			result = NETWORK_STATE_UNKONWN;
		} else if (getNetworkType() != ConnectivityManager.TYPE_WIFI) {
			result = NETWORK_STATE_DATA;
		}
		return result;
	}
	
	/**
	 * 判断当前是否联网
	 * 
	 * @return
	 */
	public static boolean isNetworkAvailable() {
		ConnectivityManager connectivity = (ConnectivityManager) Yule
				.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		return info != null ? info.isAvailable() : false;
	}
	
	/**
	 * 取得当前联网的网络类型，未联网时返回0
	 * 
	 * @return
	 */
	public static int getNetworkType() {
		ConnectivityManager connectivity = (ConnectivityManager) Yule
				.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		// An absent or unavailable network gives 0 instead of a type.
		return info != null && info.isAvailable() ? info.getType()
				: 0;
	}
}
