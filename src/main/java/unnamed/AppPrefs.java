/*
 * Stores app settings, the signed-in user, per-user attitude values, notice data, launch counts
 * and a download string in separate SharedPreferences files, each opened through the Yule
 * application context. Nothing is cached in fields: each getter rereads its file, and each setter
 * writes with commit(), which writes synchronously on the calling thread. The three message
 * switches share one file. Attitude values sit in a file named after the current account's uid, so
 * changing accounts changes which values are read.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenravio.yule.base.Yule;

public class AppPrefs {
	private static AppPrefs instance;
	
	public static AppPrefs getInstance() {
		return instance == null ? 
				new AppPrefs() : instance;
	}
	
	public void setYuleHeadEnabled(boolean enabled) {
		Yule.getInstance()
		.getSharedPreferences("sp_message_switch", Context.MODE_PRIVATE)
		.edit().putBoolean("yule_head", enabled).commit();
	}
	
	public void setReceiveCommentEnabled(boolean enabled) {
		Yule.getInstance()
		.getSharedPreferences("sp_message_switch", Context.MODE_PRIVATE)
		.edit().putBoolean("receive_comment", enabled).commit();
	}
	
	public void setStarTripEnabled(boolean enabled) {
		Yule.getInstance()
		.getSharedPreferences("sp_message_switch", Context.MODE_PRIVATE)
		.edit().putBoolean("star_trip", enabled).commit();
	}
	
	/**
	 * An unset switch reads as true, so every switch is enabled until its setter writes false.
	 */
	public boolean isYuleHeadEnabled() {
		return Yule.getInstance()
				.getSharedPreferences("sp_message_switch", Context.MODE_PRIVATE)
				.getBoolean("yule_head", true);
	}
	
	public boolean isReceiveCommentEnabled() {
		return Yule.getInstance()
				.getSharedPreferences("sp_message_switch", Context.MODE_PRIVATE)
				.getBoolean("receive_comment", true);
	}
	
	public boolean isStarTripEnabled() {
		return Yule.getInstance()
				.getSharedPreferences("sp_message_switch", Context.MODE_PRIVATE)
				.getBoolean("star_trip", true);
	}
	
	/*=====================用户==================*/
	public Supporter loadUser() {
		SharedPreferences sp = Yule.getInstance().getSharedPreferences(
				"user", Context.MODE_PRIVATE);
		
		Supporter user = new Supporter();
		user.uid = sp.getString("uid", null);
		
		// No stored uid means no user was saved or the file was cleared, so null is returned and
		// the other fields are not read.
		if(user.uid == null) {
			return null;
		}
		
		// A missing avatar falls back to an empty string, while a missing nickname stays null.
		user.avatar = sp.getString("avatar", "");
		user.nickname = sp.getString("nickname", null);
		user.type = sp.getInt("type", 0);
		
		return user;
	}	
	
	public void saveUser(Context context, String uid, String avatar, String nickname, int type) {
		Yule.getInstance().getSharedPreferences(
				"user", Context.MODE_PRIVATE).edit()
				.putString("uid", uid)
				.putString("avatar", avatar)
				.putString("nickname", nickname)
				.putInt("type", type)
				.commit();
	}
	
	public void clearUser(Context context) {
		// Clears every key in the user file, so loadUser then returns null.
		Yule.getInstance().getSharedPreferences(
				"user", Context.MODE_PRIVATE).edit()
				.clear()
				.commit();
	}
	
	/*================用户行为===============*/
	public void setAttitude(int id, int type) {
		Supporter user = Yule.getCacheHelper().getCurrentAccount();
		// With no current account, or one whose uid is null, the file name is just the prefix, so
		// all such entries share one file.
		String uid = user == null ? "" : (user.uid == null ? "" : user.uid);
		Yule.getInstance().getSharedPreferences(
				"attitudes_" + uid, Context.MODE_PRIVATE).edit()
				.putInt(String.valueOf(id), type)
				.commit();
	}
	
	public int getAttitude(int id) {
		Supporter user = Yule.getCacheHelper().getCurrentAccount();
		String uid = user == null ? "" : (user.uid == null ? "" : user.uid);
		return Yule.getInstance().getSharedPreferences(
				"attitudes_" + uid, Context.MODE_PRIVATE).getInt(String.valueOf(id), 0);
	}
	
	public boolean hasAttitude(int id) {
		// Zero is what getAttitude returns for an unset id, so any stored nonzero value counts as
		// present.
		return getAttitude(id) != 0;
	}
	
	
	/*===================反馈====================*/
	public void clearEditFeedback(Context context) {
		context.getSharedPreferences(
				"setting", Context.MODE_PRIVATE).edit()
				.remove("edit_feedback")
				.commit();
	}
	
	/*==================公告===================*/	
	public void saveNotices(String notices) {
		// Null or whitespace-only input is ignored, and the previously saved notices stay in
		// place.
		if(notices == null || notices.trim().equals("")) {
			return;
		}
		
		Context context = Yule.getInstance();
		SharedPreferences sp = context.getSharedPreferences(
				"sp_notice", Context.MODE_PRIVATE);
		sp.edit().putString("notices", notices).commit();
	}
	
	public String getNotices() {
		Context context = Yule.getInstance();
		SharedPreferences sp = context.getSharedPreferences(
				"sp_notice", Context.MODE_PRIVATE);
		return sp.getString("notices", null);
	}
	
	public boolean hasNoticeId(int id) {
		SharedPreferences sp = Yule.getInstance().getSharedPreferences(
				"sp_notice", Context.MODE_PRIVATE);
		String idStr = sp.getString("notice_id", null);
		
		if(idStr == null) {
			return false;
		}
		
		// Ids are kept as one comma-joined string such as "3,7,12"; an entry that is not a number
		// makes Integer.valueOf throw.
		String[] ids = idStr.split(",");
		for(String xid : ids) {
			if(Integer.valueOf(xid) == id) {
				return true;
			}
		}
		
		return false;
	}
	
	public void addNoticeId(int id) {
		// Checking first keeps duplicate ids out of the list.
		if(hasNoticeId(id)) {
			return;
		}
		
		SharedPreferences sp = Yule.getInstance().getSharedPreferences(
				"sp_notice", Context.MODE_PRIVATE);
		
		String idStr = sp.getString("notice_id", "");
		
		// A comma is added only between entries: "" plus 5 gives "5", and adding 8 then gives
		// "5,8".
		idStr = "".equals(idStr) ? idStr + id : idStr + (","+id);
		
		sp.edit().putString("notice_id", idStr).commit();
	}
	
	
	
	/*=================统计================*/
	public void increaseLaunchTimes() {
		SharedPreferences sp = Yule.getInstance().getSharedPreferences(
				"sp_app_launch_time", Context.MODE_PRIVATE);
		int time = sp.getInt("key_launch_time", 0);
		// The value is read, incremented and written back, so the first launch takes the count
		// from 0 to 1.
		sp.edit().putInt("key_launch_time", ++time).commit();
	}
	
	public int getLaunchTimes() {
		int luanchtimes = Yule.getInstance().getSharedPreferences(
				"sp_app_launch_time", Context.MODE_PRIVATE).getInt("key_launch_time", 0);
		// A count of zero, meaning it was never increased, is reported as 1.
		return luanchtimes == 0 ? 1 : luanchtimes;
	}
	
	public String getStartDownload() {
		Context context = Yule.getInstance();
		SharedPreferences sp = context.getSharedPreferences("start_download", Context.MODE_PRIVATE);
		return sp.getString("start_download", "");
	}
	
	public void saveStartDownload(String url) {
		Yule.getInstance().getSharedPreferences("start_download", Context.MODE_PRIVATE)
		.edit().putString("start_download", url)
		.commit();
	}
}
