package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens a stream on an http(s) url, or else on a file of the app's assets.
 */
public class AssetFetcher {

	private final Context context;

	public AssetFetcher(Context context) {
		this.context = context;
	}

	public InputStream open(String path) throws IOException {
		if (!path.startsWith("http://") && !path.startsWith("https://")) {
			return context.getAssets().open(path);
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(20000);
		return conn.getInputStream();
	}
}
