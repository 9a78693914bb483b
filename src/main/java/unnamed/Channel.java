/*
 * A channel whose enabled flag lives in the private "channel" preferences under key "c_" plus its
 * id. parse loads the flag after reading id and name, and setEnabled writes only when the value
 * changes.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class Channel extends ChannelBase {

	private int enabled;

	private Channel() {
		super();
	}

	/**
	 * Skips loadEnabled, so enabled stays 0 and isEnabled is false until setEnabled(true).
	 */
	public Channel(int id, String name) {
		super();
		this.id = id;
		this.name = name;
	}
	
	public static final Channel parse(Context ctx, JSONObject json) {
		Channel channel = new Channel();
		try {
			channel.id = json.getInt("id");
			channel.name = json.getString("name");
			channel.loadEnabled(ctx);
		} catch (JSONException e) {
			e.printStackTrace();
			channel = null;
		}
		return channel;
	}

	private void loadEnabled(Context ctx) {
		SharedPreferences pref = ctx.getSharedPreferences("channel", Context.MODE_PRIVATE);
		// Channels never stored default to enabled.
		enabled = pref.getBoolean("c_" + id, true) ? 1 : 0;
	}

	public void setEnabled(Context ctx, boolean yes) {
		int e = yes ? 1 : 0;
		if (e != enabled) {
			enabled = e;
			SharedPreferences pref = ctx.getSharedPreferences("channel", Context.MODE_PRIVATE);
			pref.edit().putBoolean("c_" + id, yes).commit();
		}
	}

	public boolean isEnabled() {
		return enabled != 0;
	}
}
