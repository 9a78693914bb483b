/*
 * Client for a JSON content server. Most request methods check the network state, build a signed
 * query URL through buildApiUrl, fetch the body through the shared ImageCache, and turn the
 * response's integer flag and msg into a RequestError, filling caller-supplied lists or one-slot
 * arrays with parsed items. buildApiUrl loads or registers device credentials through
 * loadDeviceInfo when none are held, so deviceId, apiKey, sign and timestamp are state that every
 * request reuses. Several loaders also write the raw JSON to named cache files, which the matching
 * loadCached methods parse back without the network. The queue methods only wrap their arguments
 * in task objects handed to Yule.runOrDefer. The login and account methods keep the account field
 * in step with the Sina, QQ and Weixin platform authorizations.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import com.zenravio.yule.base.Yule;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance holds both the device credentials and the loaded account. The constructor reads
 * from Yule.getInstance(), so the application object must exist before this class is built.
 */
public class YuleApi {

	/**
	 * Passed to the ImageCache constructor together with the application instance.
	 */
	private final String appName = "Yule";

	// 用户的account
	Supporter account;

	/**
	 * Zero means no credentials are loaded. buildApiUrl checks for zero and calls loadDeviceInfo
	 * before building the first URL, and clearDeviceInfo sets it back to zero to force that path
	 * again.
	 */
	private int deviceId;

	/**
	 * Key from device registration, kept in the "device" preferences; it is joined with timestamp
	 * and the salt to derive sign.
	 */
	private String apiKey;

	/**
	 * MD5 of timestamp, apiKey and SignatureUtil.getSalt() joined as strings. For example,
	 * timestamp 100 with apiKey "k" hashes the text "100k" followed by the salt.
	 */
	private String sign;

	/**
	 * Seconds since the epoch, cut to int, captured when sign is computed. Every later URL sends
	 * this same value until the credentials are reloaded, so the server sees the time of signing
	 * rather than the time of each request.
	 */
	private int timestamp;

	/**
	 * Carries all HTTP reads, multipart uploads and named text-file caching for this class.
	 */
	final ImageCache cache;

	// Base URL of the content server: the system property yule.api.base, else the server the code gives.
	static String apiBase() {
		return System.getProperty("yule.api.base", "http://api.newsapp.example/");
	}

	/**
	 * Loads the saved user at once, so account reflects the stored login before any request.
	 * Device credentials are not touched here; buildApiUrl loads them on first use.
	 */
	public YuleApi() {
		cache = new ImageCache(Yule.getInstance(), appName);
		loadCurrentUser();
	}

	/**
	 * Returns RequestError.NO_NETWORK without any request when the network state is zero;
	 * otherwise it returns the server's flag and msg. The uid string is appended as is, without
	 * URL-encoding.
	 */
	RequestError likeComment(String uid, int cid)
			throws IOException, JSONException {

		if (getLoginState() == 0)
			return RequestError.NO_NETWORK;

		// The URL from buildApiUrl already carries the account's uid; this appends the uid
		// argument after it.
		String api = buildApiUrl(1208) + "&uid=" + uid + "&cid=" + cid;

		// readAssetText performs the request and returns the body. A body that is not a JSON
		// object makes the next line throw JSONException to the caller.
		String json = cache.readAssetText(api);

		JSONObject result = new JSONObject(json);
		// getInt throws when flag is absent, while optString gives an empty string for a missing
		// msg, so only flag is mandatory in every response.
		int flag = result.getInt("flag");
		String msg = result.optString("msg");
		return new RequestError(flag, msg);

	}

	/**
	 * unfollowUser, reportUser and unblockUser share this exact shape and differ only in the API
	 * number. The access_token comes from SignatureUtil.md5WithSalt of the acting user and the
	 * target id, and sid is passed through unchanged.
	 */
	RequestError followUser(String fromUid, int sid, int uid)
			throws IOException, JSONException {

		if (getLoginState() == 0)
			return RequestError.NO_NETWORK;
		// Computed for each call from the acting uid and the target uid; sid plays no part in it.
		String key = SignatureUtil.md5WithSalt(fromUid, uid);
		String api = buildApiUrl(1401) + "&access_token=" + key
				+ "&id=" + uid + "&uid=" + fromUid + "&sid=" + sid;

		String json = cache.readAssetText(api);
		JSONObject result = new JSONObject(json);
		int flag = result.getInt("flag");
		String msg = result.optString("msg");
		return new RequestError(flag, msg);
	}

	/**
	 * Makes no request itself. It wraps the activity, platform and share content in a
	 * ThirdPartyLoginTask bound to this API and leaves Yule.runOrDefer to decide when it runs;
	 * results arrive through callback.
	 */
	void shareToPlatform(final Activity activity, final int platform,
			final String title, final String desc, final String image,
			final DataCallback callback) {

		ThirdPartyLoginTask task = new ThirdPartyLoginTask(this,
				new Void[] {}, platform, title, desc, image, activity,
				callback);
		Yule.runOrDefer(task);
	}

	/**
	 * Same token and parameters as followUser, sent with API number 1402.
	 */
	RequestError unfollowUser(String fromUid, int sid, int uid)
			throws IOException, JSONException {

		if (getLoginState() == 0)
			return RequestError.NO_NETWORK;
		String key = SignatureUtil.md5WithSalt(fromUid, uid);
		String api = buildApiUrl(1402) + "&access_token=" + key
				+ "&id=" + uid + "&uid=" + fromUid + "&sid=" + sid;

		String json = cache.readAssetText(api);
		JSONObject result = new JSONObject(json);
		int flag = result.getInt("flag");
		String msg = result.optString("msg");
		return new RequestError(flag, msg);
	}

	/**
	 * Same token and parameters as followUser, sent with API number 1403.
	 */
	RequestError reportUser(String fromUid, int sid, int uid)
			throws IOException, JSONException {

		if (getLoginState() == 0)
			return RequestError.NO_NETWORK;
		String key = SignatureUtil.md5WithSalt(fromUid, uid);
		String api = buildApiUrl(1403) + "&access_token=" + key
				+ "&id=" + uid + "&uid=" + fromUid + "&sid=" + sid;

		String json = cache.readAssetText(api);
		JSONObject result = new JSONObject(json);
		int flag = result.getInt("flag");
		String msg = result.optString("msg");
		return new RequestError(flag, msg);

	}

	/**
	 * Same token and parameters as followUser, sent with API number 1404.
	 */
	RequestError unblockUser(String fromUid, int sid, int uid)
			throws IOException, JSONException {

		if (getLoginState() == 0)
			return RequestError.NO_NETWORK;
		String key = SignatureUtil.md5WithSalt(fromUid, uid);
		String api = buildApiUrl(1404) + "&access_token=" + key
				+ "&id=" + uid + "&uid=" + fromUid + "&sid=" + sid;

		String json = cache.readAssetText(api);
		JSONObject result = new JSONObject(json);
		int flag = result.getInt("flag");
		String msg = result.optString("msg");
		return new RequestError(flag, msg);
	}

	/**
	 * The vote value is sent in the tid parameter, after uid and cid.
	 */
	RequestError voteComment(String uid, int cid, int vote)
			throws IOException, JSONException {

		if (getLoginState() == 0) {
			return RequestError.NO_NETWORK;
		}
		String api = buildApiUrl(1313) + "&uid=" + uid + "&cid=" + cid
				+ "&tid=" + vote;

		String json = cache.readAssetText(api);
		JSONObject result = new JSONObject(json);
		int flag = result.getInt("flag");
		String msg = result.optString("msg");
		return new RequestError(flag, msg);
	}

	/**
	 * Exchanges a device identifier for a device_id and an api_key. It builds its URL straight
	 * from apiBase because buildApiUrl, seeing deviceId still zero, would call loadDeviceInfo,
	 * which would call back into this method without end.
	 */
	@SuppressLint("NewApi")
	private RequestError registerDevice(String imei) throws IOException,
			JSONException {

		if (getLoginState() == 0)
			return RequestError.NO_NETWORK;

		// Only imei and os_type are sent; no sign, timestamp or uid exist yet at this point.
		String api = apiBase() + "?api_no=1000&imei=" + imei
				+ "&os_type=1";
		String json = cache.readAssetText(api);
		JSONObject result = new JSONObject(json);
		int flag = result.getInt("flag");
		String msg = result.optString("msg");

		// On success the credentials are set in memory and in preferences, and a fresh sign is
		// computed, so later buildApiUrl calls skip registration and later app starts restore from
		// preferences.
		if (flag == 0) {
			JSONObject data = result.getJSONObject("data");
			deviceId = data.getInt("device_id");
			apiKey = data.getString("api_key");
			// Dividing by 1000L gives whole seconds before the int cast; sign below hashes this
			// exact value, so the two must stay in step.
			timestamp = (int) (System.currentTimeMillis() / 1000L);
			sign = SignatureUtil.md5(timestamp + apiKey + SignatureUtil.getSalt());
			// commit writes synchronously, so the credentials are on disk before this method
			// returns.
			Yule.getInstance()
					.getSharedPreferences("device", 0).edit()
					.putInt("device_id", deviceId)
					.putString("api_key", apiKey).commit();
		}

		else if (flag == 1001 || flag == 1003) {
			// For flags 1001 and 1003 the stored "device" preferences are wiped, so the next
			// loadDeviceInfo cannot restore them and will register again. The RequestError below
			// still carries the server's flag.
			Yule.getInstance().getSharedPreferences("device", 0)
					.edit().clear().commit();
		}
		return new RequestError(flag, msg);
	}

	/**
	 * Every signed request starts here. When deviceId is zero it first calls loadDeviceInfo and
	 * throws DataException carrying that error when its code is nonzero, so registration failures
	 * reach callers as exceptions, not as a returned RequestError. Example: apiNo 1208, deviceId
	 * 7, no account and version 3 give
	 * apiBase()?api_no=1208&os_type=1&sign=…&timestamp=…&device_id=7&uid=0&version=3.
	 */
	String buildApiUrl(int apiNo) throws IOException, JSONException {

		if (deviceId == 0) {

			RequestError error = loadDeviceInfo();

			if (error.getCode() != 0) {
				throw new DataException(error);
			}
		}

		int versionCode = Yule.getVersionCode();
		// Without a loaded account the request goes out with uid 0.
		String uid = this.account == null ? "0" : this.account.uid;
		return apiBase() + "?api_no=" + apiNo + "&os_type=1"
				+ "&sign=" + sign + "&timestamp="
				+ timestamp + "&device_id=" + deviceId + "&uid=" + uid
				+ "&version=" + versionCode;
	}

	/**
	 * Sends type 0 and like 0 plus the current account's uid. getCurrentAccount must return a
	 * non-null account here, because account.uid is read directly.
	 */
	RequestError clearArticleLike(int aid)
			throws IOException, JSONException {
		if (getLoginState() == 0)
			return RequestError.NO_NETWORK;
		int type = 0;
		int liked = 0; // 取消喜欢
		Supporter account = getCurrentAccount();
		String api = buildApiUrl(1206) + "&id=" + aid + "&type="
				+ type + "&like=" + liked + "&uid=" + account.uid;
		String json = cache.readAssetText(api);
		JSONObject result = new JSONObject(json);
		int flag = result.getInt("flag");
		String msg = result.optString("msg");
		return new RequestError(flag, msg);

	}

	/**
	 * type 1 here sets it apart from setCommentLike and clearArticleLike, which send type 0 to the
	 * same API number 1206; liked goes through unchanged.
	 */
	public RequestError setArticleLike(int aid, int liked)
			throws IOException, JSONException {

		if (getLoginState() == 0)
			return RequestError.NO_NETWORK;
		int type = 1;
		String api = buildApiUrl(1206) + "&id=" + aid + "&type="
				+ type + "&like=" + liked;
		String json = cache.readAssetText(api);
		JSONObject result = new JSONObject(json);
		int flag = result.getInt("flag");
		String msg = result.optString("msg");
		return new RequestError(flag, msg);
	}

	/**
	 * order and sid are appended as plain integers; the reply carries no data beyond flag and msg.
	 */
	public RequestError setOrder(int order, int sid)
			throws IOException, JSONException {

		if (getLoginState() == 0)
			return RequestError.NO_NETWORK;

		String api = buildApiUrl(1201) + "&order=" + order + "&sid=" + sid;
		String json = cache.readAssetText(api);
		JSONObject result = new JSONObject(json);
		int flag = result.getInt("flag");
		String msg = result.optString("msg");
		return new RequestError(flag, msg);
	}

	/**
	 * Only the comment text is URL-encoded as UTF-8; aid is numeric and needs none.
	 */
	public RequestError postArticleComment(int aid, String content)
			throws IOException, JSONException {

		if (getLoginState() == 0)
			return RequestError.NO_NETWORK;

		String api = buildApiUrl(1209) + "&aid=" + aid
				+ "&comment=" + URLEncoder.encode(content, "UTF-8");
		String json = cache.readAssetText(api);
		JSONObject result = new JSONObject(json);
		int flag = result.getInt("flag");
		String msg = result.optString("msg");
		return new RequestError(flag, msg);
	}

	/**
	 * reply_uid is left out when replyUid is zero. For example, pid 5 with replyUid 0 yields
	 * …&pid=5&comment=…&aid=…, while replyUid 9 adds &reply_uid=9 after pid.
	 */
	public RequestError replyComment(int aid, int pid, int replyUid, String comment)
			throws IOException, JSONException {

		if (getLoginState() == 0)
			return RequestError.NO_NETWORK;

		String api = buildApiUrl(1213) + "&pid=" + pid
				+ (replyUid != 0 ? "&reply_uid=" + replyUid : "")
				+ "&comment=" + URLEncoder.encode(comment, "UTF-8") + "&aid=" + aid;
		String json = cache.readAssetText(api);
		JSONObject result = new JSONObject(json);
		int flag = result.getInt("flag");
		String msg = result.optString("msg");
		return new RequestError(flag, msg);
	}

	/**
	 * The id is sent under the name comment_id, not cid as in likeComment and voteComment.
	 */
	public RequestError deleteComment(int cid)
			throws IOException, JSONException {
		if (getLoginState() == 0)
			return RequestError.NO_NETWORK;

		String api = buildApiUrl(1212) + "&comment_id=" + cid;
		String json = cache.readAssetText(api);
		JSONObject result = new JSONObject(json);
		int flag = result.getInt("flag");
		String msg = result.optString("msg");
		return new RequestError(flag, msg);
	}

	/**
	 * Appends the parsed channels to the caller's list and writes the raw JSON to the "channel"
	 * file that loadCachedChannels reads. A successful reply with nothing parseable becomes
	 * NO_DATA; a nonzero flag returns the server's error and leaves the list untouched.
	 */
	public RequestError loadChannels(List<Channel> list, boolean cacheOnly)
			throws IOException, JSONException {

		if (getLoginState() == 0)
			return RequestError.NO_NETWORK;

		String api = buildApiUrl(1110);
		// cacheOnly only appends download=1 to the query; the request is still sent to the server.
		if (cacheOnly) {
			api += "&download=1";
		}
		String json = cache.readAssetText(api);
		JSONObject result = new JSONObject(json);
		int flag = result.getInt("flag");
		String msg = result.optString("msg");

		if (flag == 0) {
			// The file is written before parsing, so a reply whose items all fail to parse still
			// replaces the cached copy.
			cache.writeTextFile("channel", json); // cache file
			JSONArray array = result.getJSONObject("data").getJSONArray(
					"items");

			for (int i = 0; i < array.length(); i++) {
				Channel ci = Channel
						.parse(Yule.getInstance(), array.getJSONObject(i));
				if (ci != null)
					list.add(ci);
			}

			// The list is appended to, not cleared, so a list that already held entries never
			// yields NO_DATA here.
			if (list == null || list.size() == 0)
				return RequestError.NO_DATA;
		}
		return new RequestError(flag, msg);
	}

	/**
	 * Same as loadChannels with download=1 appended.
	 */
	public RequestError loadChannelList(List<Channel> list)
			throws IOException, JSONException {
		return loadChannels(list, true);
	}

	/**
	 * Acts only on the server side. Local preferences and the account field are left for
	 * switchLogin to clear.
	 */
	public RequestError logout() throws IOException, JSONException {

		if (getLoginState() == 0)
			return RequestError.NO_NETWORK;

		String api = buildApiUrl(1006);
		String json = cache.readAssetText(api);
		JSONObject result = new JSONObject(json);
		int flag = result.getInt("flag");
		String msg = result.optString("msg");
		return new RequestError(flag, msg);

	}

	/**
	 * The code is appended without URL-encoding.
	 */
	public RequestError verifyCode(String code)
			throws IOException, JSONException {
		if (getLoginState() == 0)
			return RequestError.NO_NETWORK;
		String api = buildApiUrl(1005) + "&code=" + code;
		String json = cache.readAssetText(api);
		JSONObject result = new JSONObject(json);
		int flag = result.getInt("flag");
		String msg = result.optString("msg");
		return new RequestError(flag, msg);

	}

	/**
	 * Sends the file as the only multipart part, with no form fields. url is an out-parameter: its
	 * first slot receives the avatar field whenever data is present, even when flag is nonzero, so
	 * the array needs length of at least one.
	 */
	public RequestError uploadAvatar(String[] url, File file)
			throws IOException, JSONException {
		if (getLoginState() == 0)
			return RequestError.NO_NETWORK;
		String api = buildApiUrl(1008);

		Map<String, String> params = new HashMap<String, String>();
		List<File> files = new ArrayList<File>();
		files.add(file);
		String json = cache.uploadMultipart(api, params, files);
		JSONObject result = new JSONObject(json);
		int flag = result.getInt("flag");
		String msg = result.optString("msg");
		JSONObject data = result.optJSONObject("data");
		if (data != null) {
			url[0] = data.optString("avatar");
		}
		return new RequestError(flag, msg);

	}

	/**
	 * Builds the same request as setRating with API number 1311 and the same three parameters.
	 */
	public RequestError rateTopic(int id, int type, int attitude)
			throws IOException, JSONException {

		if (getLoginState() == 0)
			return RequestError.NO_NETWORK;

		String api = buildApiUrl(1311) + "&id=" + id + "&type="
				+ type + "&attitude=" + attitude;
		String json = cache.readAssetText(api);

		JSONObject result = new JSONObject(json);
		int flag = result.getInt("flag");
		String msg = result.optString("msg");
		return new RequestError(flag, msg);
	}

	/**
	 * Shares API number 1206 with the article like methods; type 0 is used here.
	 */
	public RequestError setCommentLike(int cid, int like)
			throws IOException, JSONException {

		if (getLoginState() == 0)
			return RequestError.NO_NETWORK;

		int type = 0;
		String api = buildApiUrl(1206) + "&id=" + cid + "&type="
				+ type + "&like=" + like;
		String json = cache.readAssetText(api);
		JSONObject result = new JSONObject(json);
		int flag = result.getInt("flag");
		String msg = result.optString("msg");
		return new RequestError(flag, msg);
	}

	/**
	 * Rebuilds a ListPage from the file loadHeadlineBanners writes for page 1, keyed by
	 * query.value and id. Returns null when the file is missing, when the stored flag is nonzero,
	 * or when reading or parsing fails; exceptions are printed and not thrown. As in the network
	 * loader, headlines go to extras and banners to items.
	 */
	public ListPage loadCachedHeadlines(final ListQuery query,
			final int id) {
		ListPage result = null;
		try {
			String cached = cache.readTextFile("Headline_"
					+ query.value + "_" + id);
			if (cached != null) {
				ListPage page = new ListPage();
				JSONObject json = new JSONObject(cached);
				int errNo = json.getInt("flag");
				if (errNo == 0) {
					JSONObject data = json.getJSONObject("data");
					// optJSONArray returns null for a missing key, which leaves the headline list
					// empty instead of throwing.
					JSONArray array0 = data.optJSONArray("headlines");
					List<TypedFeedItem> headlines1 = new ArrayList<TypedFeedItem>();
					if (array0 != null) {
						for (int i = 0; i < array0.length(); i++) {
							TypedFeedItem item = TypedFeedItem.fromJson(array0
									.getJSONObject(i));
							if (item != null)
								headlines1.add(item);
						}
					}

					JSONArray array = data.optJSONArray("banner");
					List<FeedItem> banners = new ArrayList<FeedItem>();
					if (array != null) {
						for (int i = 0; i < array.length(); i++) {
							FeedItem item = FeedItem.parse(array
									.getJSONObject(i));
							if (item != null)
								banners.add(item);
						}
					}
					// Both lists are set even when empty, so a cached page with flag 0 is returned
					// even if it holds no items at all.
					page.extras = headlines1;
					page.items = banners;
					result = page;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Fills the SharePanel in place: banner_data goes to shareText, share_data to reportText and
	 * trip_list to items. Only page 1 with minId 0 is cached, under Trip_<starId>, which is the
	 * file loadCachedTrip reads.
	 */
	public RequestError loadTripList(int page, int minId, int starId,
			SharePanel result, boolean cacheOnly) throws IOException,
			JSONException {
		if (getLoginState() == 0)
			return RequestError.NO_NETWORK;

		String api = buildApiUrl(1116) + "&p=" + page
				+ "&pg_size=20&starid=" + starId + "&min_id="
				+ minId;
		if (cacheOnly) {
			api += "&download=1";
		}
		String json = cache.readAssetText(api);
		JSONObject object = new JSONObject(json);
		int flag = object.getInt("flag");
		String msg = object.optString("msg");

		if (flag == 0) {
			// Only the unpaged first view is cached, so the cached copy always shows the top of
			// the list.
			if (page == 1 && minId == 0) {
				cache.writeTextFile("Trip_" + starId, json);
			}
			JSONObject json2 = object.getJSONObject("data");
			JSONObject json3 = json2.optJSONObject("banner_data");
			if (json3 != null) {
				String bg = json3.optString("cover_img");
				String user_icon = json3.optString("avatar_img");
				String title = json3.optString("title");
				result.shareText.imageUrl = bg;
				result.shareText.iconUrl = user_icon;
				result.shareText.text = title;
			}

			JSONObject json5 = json2.optJSONObject("share_data");
			if (json5 != null) {
				result.reportText.text = json5.optString("name");
				result.reportText.avatar = json5.optString("avatar");
				result.reportText.url = json5.optString("share_url");
			}

			JSONArray array2 = json2.optJSONArray("trip_list");
			// enabled defaults to true when trip_list is absent.
			result.enabled = true;
			if (array2 != null) {
				// Set from pg_size=20: a full page turns it off and a short page leaves it on. For
				// example, 20 entries give false and 7 give true.
				result.enabled = array2.length() < 20;
				List<StarEvent> list = new ArrayList<StarEvent>();
				for (int i = 0; i < array2.length(); i++) {
					StarEvent item = StarEvent.fromJson(array2
							.getJSONObject(i));
					if (item != null)
						list.add(item);
				}
				result.items = list;
			}

			// With no banner and no events the result is NO_DATA. A banner alone is enough on page
			// 1: a banner with an empty trip_list returns the server's flag, while page 2 with an
			// empty trip_list fails the next check.
			if (json3 == null
                    && (array2 == null || result.items.size() == 0)) {
                return RequestError.NO_DATA;
            }

			if (page != 1 && result.items.size() == 0)
				return RequestError.NO_DATA;
		}
		return new RequestError(flag, msg);
	}

	/**
	 * Loads page 1 from minId 0 with download=1, so the reply is also cached under Trip_<starId>.
	 */
	public RequestError loadTrip(int starId, SharePanel result)
			throws IOException, JSONException {
		return loadTripList(1, 0, starId, result, true);
	}

    /**
     * ListQuery.CHANNEL selects API 1111 with cate_id; every other query uses 1112 with star_id.
     * The page-1, minId-0 reply is cached under Headline_<query.value>_<id>, the key
     * loadCachedHeadlines reads.
     */
    public RequestError loadHeadlineBanners(ListQuery query,
                                            int page, int minId, int id, ListPage result, boolean cacheOnly)
            throws IOException, JSONException {
        if (getLoginState() == 0)
            return RequestError.NO_NETWORK;
        String api;
        String extra = "";

        if (query == ListQuery.CHANNEL){
            extra += "&cate_id=" + id;
            api = buildApiUrl(1111) + extra + "&p=" + page
                    + "&pg_size=20&min_id=" + minId;
        }else{
            extra += "&star_id=" + id;
            api = buildApiUrl(1112) + extra + "&p=" + page
                    + "&pg_size=20&min_id=" + minId;
        }
        if (cacheOnly) {
            api += "&download=1";
        }
        String json = cache.readAssetText(api);

        JSONObject object = new JSONObject(json);
        int flag = object.getInt("flag");
        String msg = object.optString("msg");
        if (flag == 0) {
            if (page == 1 && minId == 0) {
                cache.writeTextFile("Headline_" + query.value + "_" + id, json);
            }

            JSONObject json2 = object.getJSONObject("data");
            JSONArray array0 = json2.optJSONArray("headlines");

            List<TypedFeedItem> headlines1 = new ArrayList<TypedFeedItem>();
            if (array0 != null) {
                for (int i = 0; i < array0.length(); i++) {
                    TypedFeedItem item = TypedFeedItem.fromJson(array0
                            .getJSONObject(i));

                    if (item != null)
                        headlines1.add(item);
                }
            }

            JSONArray array = json2.optJSONArray("banner");
            List<FeedItem> banners = new ArrayList<FeedItem>();
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    FeedItem item = FeedItem.parse(array
                            .getJSONObject(i));
                    if (item != null)
                        banners.add(item);
                }
            }

            // Both fields are replaced, possibly with empty lists, so anything the caller's
            // ListPage held is discarded on success.
            result.extras = headlines1;
            result.items = banners;

            // Gives NO_DATA when there are no headlines and either no banners or this is not page
            // 1. For example, page 1 with 0 headlines and 3 banners succeeds, page 2 with 0
            // headlines and 3 banners is NO_DATA, and any page with headlines succeeds.
            if ((result.extras == null || result.extras
                    .size() == 0)
                    && (result.items == null
                    || result.items.size() == 0 || page != 1)) {
                return RequestError.NO_DATA;
            }
        }
        return new RequestError(flag, msg);
    }

	/**
	 * Page 1 from minId 0 with download=1, which also refreshes the cached Headline file.
	 */
	public RequestError loadNewsChannelBanners(ListQuery query, int channelId, ListPage result) throws IOException, JSONException{
		return loadHeadlineBanners(query,1,0,channelId, result, true);
	}

	// 发布话题
	public RequestError publishTopic(String title, String content, int theme, List<File> imageFiles,PublishedTopicShareInfo[] result) throws IOException, JSONException {

        if (getLoginState() == 0)
            return RequestError.NO_NETWORK;

        // theme travels as topic_type in the query. Title and content go as multipart form fields
        // below, so they are not URL-encoded here.
        String api = buildApiUrl(1307) + "&topic_type=" + theme;
        Map<String, String> params = new HashMap<String, String>();
        params.put("title", title);
        params.put("content", content);

        String json = cache.uploadMultipart(api, params, imageFiles);

        JSONObject info = new JSONObject(json);
        int flag = info.getInt("flag");
        String msg = info.optString("msg");

        // result[0] is set only on success with a data object; otherwise the caller's slot keeps
        // its previous value.
        if (flag == 0) {
            JSONObject json2  = info.optJSONObject("data");
            if(json2!= null)
                result[0] = PublishedTopicShareInfo.fromJson(json2);
        }

        return new RequestError(flag, msg);
	}

    /**
     * The keyword is URL-encoded as UTF-8. An empty or missing data array gives NO_DATA before
     * anything is added to the list.
     */
    public RequestError searchStars(String content, List<MediaSource> list) throws IOException, JSONException {

        if (getLoginState() == 0)
            return RequestError.NO_NETWORK;

        String api = buildApiUrl(1107) + "&keyword=" + URLEncoder.encode(content, "UTF-8");
        String json = cache.readAssetText(api);

        JSONObject info = new JSONObject(json);
        int flag = info.getInt("flag");
        String msg = info.optString("msg");

        if (flag == 0) {
            JSONArray array  = info.optJSONArray("data");
            if (array == null || array.length() == 0)
                return RequestError.NO_DATA;
            for (int n = 0; n < array.length(); n++) {
                MediaSource item = MediaSource.fromJson(array
                        .getJSONObject(n));
                if (item != null)
                    list.add(item);
            }
        }
        return new RequestError(flag, msg);
    }

    /**
     * Same parsing as searchStars, keyed by cate_id. A nonzero flag is also logged through
     * LogUtil.debug.
     */
    public RequestError loadCategoryStars(int cateId, List<MediaSource> list) throws IOException, JSONException {

        if (getLoginState() == 0)
            return RequestError.NO_NETWORK;

        String api = buildApiUrl(1203) + "&cate_id=" + cateId;
        String json = cache.readAssetText(api);

        JSONObject info = new JSONObject(json);
        int flag = info.getInt("flag");
        String msg = info.optString("msg");

        if (flag == 0) {
            JSONArray array  = info.optJSONArray("data");
            if (array == null || array.length() == 0)
                return RequestError.NO_DATA;
            for (int n = 0; n < array.length(); n++) {
                MediaSource item = MediaSource.fromJson(array
                        .getJSONObject(n));
                if (item != null)
                    list.add(item);
            }
        } else {
            LogUtil.debug("msg", msg);
        }
        return new RequestError(flag, msg);
    }


	/**
	 * Runs loadTripList's parsing on the Trip_<id> file without any request. Returns null unless
	 * the file exists with flag 0 and holds either a banner or at least one parsed event; read and
	 * parse errors are printed and give null.
	 */
	public SharePanel loadCachedTrip(int id) {
		SharePanel result = null;
		try {
			String cached = cache.readTextFile("Trip_" + id);
			if (cached != null) {
				SharePanel trip = new SharePanel();
				JSONObject json = new JSONObject(cached);
				int errNo = json.getInt("flag");
				if (errNo == 0) {
					JSONObject data = json.getJSONObject("data");
					JSONObject json3 = data.optJSONObject("banner_data");
					if (json3 != null) {
						String bg = json3.optString("cover_img");
						String user_icon = json3.optString("avatar_img");
						String title = json3.optString("title");
						trip.shareText.imageUrl = bg;
						trip.shareText.iconUrl = user_icon;
						trip.shareText.text = title;
					}

					JSONObject json5 = data.optJSONObject("share_data");
					if (json5 != null) {
						trip.reportText.text = json5.optString("name");
						trip.reportText.avatar = json5.optString("avatar");
						trip.reportText.url = json5.optString("share_url");
					}

					JSONArray array2 = data.optJSONArray("trip_list");
					trip.enabled = true;
					if (array2 != null) {
						trip.enabled = array2.length() < 20;
						List<StarEvent> list = new ArrayList<StarEvent>();
						for (int i = 0; i < array2.length(); i++) {
							StarEvent item = StarEvent.fromJson(array2
									.getJSONObject(i));
							if (item != null)
								list.add(item);
						}
						trip.items = list;
					}

					// Mirrors the NO_DATA rule of page 1 in loadTripList: a banner by itself makes
					// the cached panel usable.
					if (json3 != null
							|| (array2 != null && trip.items.size() != 0)) {
						result = trip;
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Reads the comments_<aid>_<orderBy> file that loadComments writes. data may be a non-empty
	 * array or an object holding items, and both shapes are accepted. A missing file or an empty
	 * array gives null, but a stored nonzero flag gives an empty list.
	 */
	public List<Comment> loadCachedComments(int aid, int orderBy) {
		List<Comment> result = null;
		try {
			String cached = cache.readTextFile("comments_" + aid
					+ "_" + orderBy);
			if (cached != null) {
				List<Comment> comments = new ArrayList<Comment>();
				JSONObject json = new JSONObject(cached);
				int errNo = json.getInt("flag");
				json.optString("msg");
				if (errNo == 0) {
					JSONArray array = null;
					// An empty array under data falls through to the object form, where
					// optJSONObject returns null and leaves array null.
					if (json.optJSONArray("data") != null
							&& json.optJSONArray("data").length() > 0) {
						array = json.optJSONArray("data");
					} else {
						JSONObject data = json.optJSONObject("data");
						if (data != null)
							array = data.optJSONArray("items");
					}

					if (array == null || array.length() == 0) {
						return result;
					}

					for (int i = 0; i < array.length(); i++) {
						Comment item = Comment.parse(array.getJSONObject(i));
						if (item != null)
							comments.add(item);
					}

				}
				result = comments;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}


	/**
	 * Each queue method below builds a task holding this API, an empty Void parameter array and
	 * its arguments, then passes it to Yule.runOrDefer. None performs a request itself, and
	 * results reach the supplied DataCallback.
	 */
	public void queueLikeAction(final int id, final int flags, final DataCallback callback) {
		Yule.runOrDefer(new SimpleActionTask(this, new Void[] {}, id, flags, callback));
	}

	public void queueSortAction(final int id, final int itemId, final DataCallback callback) {
		Yule.runOrDefer(new LoadTypedListTask(this, new Void[] {}, id, itemId, callback));
	}

	public void queueArticleAction(final int id, final int page, final int flags, final int itemId, final DataCallback callback) {
		Yule.runOrDefer(new LoadPagedListTask(this, new Void[] {}, id, page, flags, itemId, callback));
	}

	public void queuePagedQueryAction(final int id, final int page, final int flags, final int itemId, final DataCallback callback) {
		Yule.runOrDefer(new ItemListTask(this, new Void[] {}, id, page, flags, itemId, callback));
	}

	/**
	 * Shared by queueListAction and queueStringTripAction, which fill in the slots they do not use
	 * with zero or null.
	 */
	public void queueFeedAction(final int id, final int page, final int flags, final int extra, final String keyword, final List<File> list, final DataCallback callback) {
		Yule.runOrDefer(new BatchTask(this, new Void[] {}, id, page, flags, extra, keyword, list, callback));
	}

	public void queueTripAction(final int id, final int page, final int date, final DataCallback callback) {
		Yule.runOrDefer(new LoadDetailTask(this, new Void[] {}, id, date, page, callback));
	}

	public void queueCommentAction(final int id, final int page, final int date, final String keyword, final DataCallback callback) {
		Yule.runOrDefer(new SetTask(this, new Void[] {}, id, page, date, keyword, callback));
	}

	public void queueSearchAction(final int id, final int page, final String keyword, final DataCallback callback) {
		Yule.runOrDefer(new LoadNamedListTask(this, new Void[] {}, id, page, keyword, callback));
	}

	/**
	 * Passes itemId as queueFeedAction's id and id as its extra, with page and flags zero.
	 */
	public void queueListAction(final int itemId, final int id, final String keyword,
                                final List<File> list, final DataCallback callback) {
		queueFeedAction(itemId, 0, 0, id, keyword, list, callback);
	}

	public void queueItemAction(final int id, final DataCallback callback) {
		Yule.runOrDefer(new LoadPageListTask(this, new Void[] {}, id, callback));
	}

	public void queueStringAction(final int id, final String keyword, final DataCallback callback) {
		Yule.runOrDefer(new LookupTask(this, new Void[] {}, id, keyword, callback));
	}

	public void queueStarAction(final int id, final boolean flag, final int page, final int date, final DataCallback callback) {
		Yule.runOrDefer(new LoadFilteredListTask(this, new Void[] {}, id, flag, page, date,  callback));
	}

	/**
	 * Delegates with page 2 and date 0 to the LoadSortedListTask path.
	 */
	public void queueTypedAction(final int id, final DataCallback callback) {
		queueDeleteAction(id, 2, 0, callback);
	}

	public void queueRewardAction(final DataCallback callback) {
		Yule.runOrDefer(new ListTask(this, new Void[] {}, callback));
	}

	public void queueTagAction(final String keyword, final DataCallback callback) {
		Yule.runOrDefer(new FetchByNameTask(this, new Void[] {}, keyword, callback));
	}

	public void queueLogoutAction(final DataCallback callback) {
		Yule.runOrDefer(new LoadTagListTask(this, new Void[] {}, callback));
	}

	public void queueProfileAction(final DataCallback callback) {
		Yule.runOrDefer(new CountTask(this, new Void[] {}, callback));
	}

	public void queueKeywordAction(final String keyword, final int page, final int date, final DataCallback callback) {
		Yule.runOrDefer(new SearchRangeTask(this, new Void[] {}, keyword, page, date, callback));
	}

	public void queueFetchAction(final String keyword, final DataCallback callback) {
		Yule.runOrDefer(new RemoveByNameTask(this, new Void[] {}, keyword, callback));
	}

	public void queueChannelAction(final ListQuery query, final int itemId, final int page, final int date, final DataCallback callback) {
		Yule.runOrDefer(new LoadItemTask(this, new Void[] {}, query, itemId, page, date, callback));
	}

	public void queueCodeAction(final String keyword, final DataCallback callback) {
		Yule.runOrDefer(new SearchListTask(this, new Void[] {}, keyword, callback));
	}

	public void queueRefreshAction(final int itemId, final int page, final DataCallback callback) {
		Yule.runOrDefer(new FindTask(this, new Void[] {}, itemId, page, callback));
	}

	public void queueQueryByKey(final String keyword, final int itemId, final int page, final DataCallback callback) {
		Yule.runOrDefer(new QueryByKeyTask(this, new Void[] {}, keyword, itemId, page, callback));
	}

	/**
	 * When the network state is zero only req0 is marked localOnly; req1 is queued as given. Both
	 * requests go to one LoadBitmapsTask together with the context, width, itemId and page.
	 */
	public void queueDualTask(Context activity, final ImageRequest req0, final int width, final int itemId, final ImageRequest req1, final int page, final DataCallback callback) {
		if (getLoginState() == 0) {
			req0.localOnly = true;
		}
		Yule.runOrDefer(new LoadBitmapsTask(this, new ImageRequest[] {req0, req1}, activity, width, itemId, page, callback));
	}

	/**
	 * The localOnly flag is set on the caller's ImageRequest object itself, so it stays set if the
	 * caller reuses that request.
	 */
	public void queueContextTask(Context activity, final ImageRequest req, final int width, final DataCallback callback) {
		if (getLoginState() == 0) {
			req.localOnly = true;
		}
		Yule.runOrDefer(new LoadThumbnailTask(this, new ImageRequest[] {req}, width, callback));
	}

	/**
	 * Same offline handling as queueContextTask, but queues a LoadBitmapTask.
	 */
	public void queueSingleTask(Context activity, final ImageRequest req, final int width, final DataCallback callback) {
		if (getLoginState() == 0) {
			req.localOnly = true;
		}
		Yule.runOrDefer(new LoadBitmapTask(this, new ImageRequest[] {req}, width, callback));
	}

	/**
	 * Same offline handling, adding itemId to an ImageLoadTask.
	 */
	public void queueRequestTask(final ImageRequest req, final int width, final int itemId, final DataCallback callback) {
		if (getLoginState() == 0) {
			req.localOnly = true;
		}
		Yule.runOrDefer(new ImageLoadTask(this, new ImageRequest[] {req}, width, itemId, callback));
	}

	public void queueIndexAction(final String keyword, final int itemId, final DataCallback callback) {
		Yule.runOrDefer(new KeyIndexTask(this, new Void[] {}, keyword, itemId, callback));
	}

	public void queueIdRangeAction(final String keyword, final int startId, final int endId, final DataCallback callback) {
		Yule.runOrDefer(new DeleteRangeTask(this, new Void[] {}, keyword, startId, endId, callback));
	}

	/**
	 * Same as queueTextAction with no extra, so the FileKey keeps its default cacheKey.
	 */
	public void queueStringCallback(final String keyword, final DataCallback callback) {
		queueTextAction(keyword, null, callback);
	}

	public void queueDetailAction(final int id, final DataCallback callback) {
		Yule.runOrDefer(new RemoveTask(this, new Void[] {}, id, callback));
	}

	public void queueContextAction(final Context context, final DataCallback callback) {
		Yule.runOrDefer(new FetchProfileTask(this, new Void[] {}, callback));
	}

	public void queueUserAction(final String message, final int page, final int date, final DataCallback callback) {
		Yule.runOrDefer(new FetchRangeTask(this, new Void[] {}, message, page, date, callback));
	}

	public void queueTopicAction(final String keyword, final String title, final int top,
                                 final List<File> list, final DataCallback callback) {
		Yule.runOrDefer(new BuildRecordsTask(this, new Void[] {}, keyword, title, top, list, callback));
	}

	public void queueFileUpload(final File file, final DataCallback callback) {
		Yule.runOrDefer(new ReadFileTask(this, new Void[] {}, file, callback));
	}

	public void queueSettingsAction(final DataCallback callback) {
		Yule.runOrDefer(new LoadEntryListTask(this, new Void[] {}, callback));
	}

	public void queueSearchPage(final String keyword, final int page, final int date, final DataCallback callback) {
		Yule.runOrDefer(new UpdateRangeTask(this, new Void[] {}, keyword, page, date, callback));
	}

	public void queueSearchTerm(final String keyword, final DataCallback callback) {
		Yule.runOrDefer(new FetchRatioTask(this, new Void[] {}, keyword, callback));
	}

	public void queueItemListAction(final int itemId, final DataCallback callback) {
		Yule.runOrDefer(new GetByIdTask(this, new Void[] {}, itemId, callback));
	}

	public void queueNoticeAction(final String keyword, final DataCallback callback) {
		Yule.runOrDefer(new DeleteCacheTask(this, new Void[] {}, keyword, callback));
	}

	/**
	 * A null or empty keyword is rejected at once through callback.onError(NO_DATA) without
	 * queuing anything. Otherwise the network state, read first, marks the FileKey localOnly when
	 * zero, and a non-null extra becomes its cacheKey.
	 */
	public void queueTextAction(final String keyword, final String extra, final DataCallback callback) {
		int itemId = getLoginState();
		if (keyword == null || keyword.length() == 0) {
			callback.onError(RequestError.NO_DATA);
			return;
		}

		FileKey req = new FileKey(keyword);
		if (itemId == 0) req.localOnly = true;
		if (extra != null) req.cacheKey = extra;

		Yule.runOrDefer(new SaveFileTask(this, new FileKey[] {req}, callback));
	}

	/**
	 * Queued with an empty PermissionListResponse array as the task's parameters.
	 */
	public void queueRefresh(final DataCallback callback) {
		Yule.runOrDefer(new PermissionLoadTask(this, new PermissionListResponse[] {}, callback));
	}

	public void queueHideAction(final int id, final int page, final int aid, final DataCallback callback) {
		Yule.runOrDefer(new CheckTask(this, new Void[] {}, id, page, aid, callback));
	}

	public void queueFlagAction(final int id, final int page, final DataCallback callback) {
		Yule.runOrDefer(new LoadRangeListTask(this, new Void[] {}, id, page, callback));
	}

	/**
	 * Updates the loaded account when there is one and always stores the avatar in the "user"
	 * preferences, so the value is kept even with no account loaded.
	 */
	public void setAvatar(final String data) {
		if (this.account != null) {
			this.account.avatar = data;
		}
		Yule.getInstance().getSharedPreferences("user", 0).edit().putString("avatar", data).commit();
	}

	public void queueMarkAction(final int id, final DataCallback callback) {
		Yule.runOrDefer(new LoadHolderArrayTask(this, new Void[] {}, id, callback));
	}

	public void queueSyncAction(final int id, final int page, final DataCallback callback) {
		Yule.runOrDefer(new LoadRangeItemsTask(this, new Void[] {}, id, page, callback));
	}

	public void queueForwardAction(final int id, final int page, final DataCallback callback) {
		Yule.runOrDefer(new ResolveTask(this, new Void[] {}, id, page, callback));
	}

	public void queueClearAction(final DataCallback callback) {
		Yule.runOrDefer(new LoadCategoryListTask(this, new Void[] {}, callback));
	}

	public void queueUpdateAction(final DataCallback callback) {
		Yule.runOrDefer(new ClearTask(this, new Void[] {}, callback));
	}

	public void queueStatusAction(final DataCallback callback) {
		Yule.runOrDefer(new LoadItemListTask(this, new Void[] {}, callback));
	}

	public void queueAttitudeAction(final int id, final int attitude, final int likeType, final DataCallback callback) {
		Yule.runOrDefer(new PrepareTask(this, new Void[] {}, id, attitude, likeType, callback));
	}

	public void queueDeleteAction(final int id, final int page, final int date, final DataCallback callback) {
		Yule.runOrDefer(new LoadSortedListTask(this, new Void[] {}, id, page, date, callback));
	}

	public void queueCountAction(final int count, final DataCallback callback) {
		Yule.runOrDefer(new LoadResultTask(this, new Void[] {}, count, callback));
	}

	public void queueStringTripAction(final int id, final int page, final int flags, final String keyword, final DataCallback callback) {
		queueFeedAction(id, page, flags, 0, keyword, null, callback);
	}

	public void queueContextRefresh(final Context context, final DataCallback callback) {
		Yule.runOrDefer(new FetchItemDetailTask(this, new Void[] {}, callback));
	}

	/**
	 * Decides between logging out one platform and logging out all of them; 1, 2 and 4 stand for
	 * Sina, QQ and Weixin, the same numbering as getAccount. When no other platform is still
	 * authorized, itemId becomes 0. For example, itemId 2 with QQ and Weixin authorized stays 2
	 * and logs out QQ only, while itemId 4 with Sina and QQ both unauthorized becomes 0.
	 */
	public void switchLogin(final Activity activity, int itemId) {

		boolean sinaIsActive = Yule.getInstance().getImageLoader()
				.isPlatformAuthorized(SharePlatform.SINA);
		boolean qqIsActive = Yule.getInstance().getImageLoader().isPlatformAuthorized(
				SharePlatform.QQ);
		boolean weixinIsActive = Yule.getInstance().getImageLoader().isPlatformAuthorized(
				SharePlatform.WEIXIN);

		// 其它平台都未登录时，退出全部登录
		if (itemId == 1 && !qqIsActive && !weixinIsActive) {
			itemId = 0;
		} else if (itemId == 2 && !sinaIsActive && !weixinIsActive) {
			itemId = 0;
		} else if (!sinaIsActive && !qqIsActive) {
			itemId = 0;
		}

		switch (itemId) {
			// Full logout: clears the "user" preferences, drops the stored users of all three
			// platforms and sets account to null. Cases 1, 2 and 4 only log out that platform and
			// keep account.
			case 0:
				Yule.getInstance().getSharedPreferences("user", 0).edit().clear().commit();
				Yule.getInstance().getImageLoader()
						.clearStoredUser(activity, SharePlatform.SINA);
				Yule.getInstance().getImageLoader()
						.clearStoredUser(activity, SharePlatform.QQ);
				Yule.getInstance().getImageLoader()
						.clearStoredUser(activity, SharePlatform.WEIXIN);
				account = null;
				break;
			case 1:
				Yule.getInstance().getImageLoader()
						.logout(activity, SharePlatform.SINA);
				break;
			case 2:
				Yule.getInstance().getImageLoader()
						.logout(activity, SharePlatform.QQ);
				break;
			case 4:
				Yule.getInstance().getImageLoader()
						.logout(activity, SharePlatform.WEIXIN);
				break;
			default:
				break;
		}
	}

	/**
	 * Only 1, 2 and 4 start a login, each with its own callback wrapper holding this API, the
	 * activity and callback; any other itemId does nothing and the callback is never called.
	 */
	public void loginPlatform(Activity activity, int itemId, DataCallback callback) {

		// sina
		if (itemId == 1) {
			Yule.getInstance().getImageLoader()
					.login(activity, SharePlatform.SINA,
							new ShareSinaCallback(this, activity, callback));
		} else if (itemId == 2) {
			Yule.getInstance().getImageLoader()
					.login(activity, SharePlatform.QQ,
							new ShareQqCallback(this, activity, callback));
		} else if (itemId == 4) {
			Yule.getInstance().getImageLoader()
					.login(activity, SharePlatform.WEIXIN,
							new ShareWeixinCallback(this, activity, callback));
		}
	}


	/**
	 * Same as showImageWithCallback without a callback.
	 */
	public void showImage(Context activity, ImageView imageView, int id,
			int width, int resId) {
		showImageWithCallback(activity, imageView, id, width, resId, null);
	}
	
	/**
	 * id 0 returns at once and leaves the view as it was. When the cache can supply a bitmap
	 * directly, it is set on the view at once on the calling thread. Otherwise a LoadImageTask
	 * holding the view is queued to fill it later.
	 */
	public void showImageWithCallback(Context activity, ImageView imageView,
			int id, int width, int resId, DataCallback callback) {
		if (id == 0)
			return;
		Bitmap defaultMap = cache.getDefaultBitmap(activity, id, width, resId);
		if (defaultMap != null)
			imageView.setImageBitmap(defaultMap);
		else {
			LoadImageTask task = new LoadImageTask(this, new Void[] {},
					activity, id, width, resId, callback, imageView);
			Yule.runOrDefer(task);
		}
	}

	/**
	 * First checks the cache with localOnly set, and on a hit calls onSuccess with the absolute
	 * path before returning. An IOException from that check is swallowed and treated as a miss. On
	 * a miss the same FileKey, now with localOnly cleared and priority still 1, is queued in an
	 * ExportFileTask.
	 */
	public void loadFileOrQueue(String url, DataCallback callback) {
		FileKey fr = new FileKey(url);
		fr.localOnly = true;
		fr.priority = 1;
		try {
			File f = cache.getCachedFile(fr);
			if (f != null) {
				callback.onSuccess(f.getAbsolutePath());
				return;
			}
		} catch (IOException e) {
		}

		fr.localOnly = false;
		Yule.runOrDefer(new ExportFileTask(this, new FileKey[] { fr }, callback));
	}

	public ImageCache getCache() {
		return cache;
	}

	/**
	 * Returns NetworkUtil's network state rather than any login flag; every method here treats
	 * zero as offline.
	 */
	public int getLoginState() {
		return NetworkUtil.getNetworkState();
	}

	/**
	 * Reads UserPermission_<uid>, which no method in this class writes, and parses each item with
	 * the current account's uid, so getCurrentAccount must be non-null when items exist. Unlike
	 * the other cache readers it throws IOException and JSONException. Returns null for a missing
	 * file, a nonzero flag, absent items, or items that all fail to parse.
	 */
	public PermissionListResponse loadCachedPermissions(String uid)
			throws IOException, JSONException {

		PermissionListResponse result = null;
		String cached = cache.readTextFile("UserPermission_" + uid);

		if (cached != null) {

			JSONObject json = new JSONObject(cached);
			int errNo = json.getInt("flag");
			if (errNo == 0) {
				JSONObject data = json.getJSONObject("data");
				if (data.has("items")) {
					JSONArray array = data.getJSONArray("items");
					List<PermissionInfo> list = new ArrayList<PermissionInfo>();

					for (int i = 0; i < array.length(); i++) {
						PermissionInfo item = PermissionInfo
								.parse(array.getJSONObject(i), YuleApi.this.getCurrentAccount().uid);
						if (item != null) {
							list.add(item);
						}
					}

					if (list != null && list.size() > 0) {
						result = new PermissionListResponse();
						result.setItems(list);
					}
				}
			}
		}
		return result;
	}

    /**
     * With isList true, starType 0 selects API 1306 and any other value 1305; with isList false it
     * uses 1220 and sends starType as type. Both branches read data.items the same way, and each
     * item is parsed with starType and isList.
     */
    public RequestError loadStarFeed(int starType, boolean isList, int page,
                                     int minId, List<ReplyListComment> feedList) throws IOException, JSONException {
        if(getLoginState() == 0)
            return RequestError.NO_NETWORK;

        String api;
        if(isList)
            api = buildApiUrl(starType == 0 ? 1306 : 1305) + "&p=" + page + "&pg_size="
                + 20 + "&min_id=" + minId;

        else
            api = buildApiUrl(1220) + "&type=" + starType + "&p=" + page + "&pg_size=20"
                    + "&min_id=" + minId;

        String json = cache.readAssetText(api);
        JSONObject info = new JSONObject(json);
        int flag = info.getInt("flag");
        String msg = info.optString("msg");


        if(flag == 0){
            JSONArray array2 = null;
            if(isList)
                array2 = info.optJSONObject("data")!= null? info.optJSONObject("data").optJSONArray("items"):null;
            else
                array2 = info.optJSONObject("data")!= null ? info.optJSONObject("data").optJSONArray("items"):null;

            if(array2 != null){
                for(int i=0; i<array2.length(); i++){
                    ReplyListComment feedItem = ReplyListComment.fromJson(array2.getJSONObject(i), starType, isList);
                    if(feedItem != null)
                        feedList.add(feedItem);
                }
            }else{
                LogUtil.info("DataLoader","array is missing!");
            }

            // Checks the caller's whole list, so entries added before the call prevent NO_DATA.
            if(feedList.size() == 0){
                return RequestError.NO_DATA;
            }
        }
        return new RequestError(flag, msg);
    }

    /**
     * data must be an array, because getJSONArray throws otherwise. An empty array still returns
     * the server's flag, with no NO_DATA case.
     */
    public RequestError loadFeedList(List<Category> result) throws IOException, JSONException {
        if (getLoginState() == 0)
            return RequestError.NO_NETWORK;
        String api = buildApiUrl(1202);
        String json = cache.readAssetText(api);
        JSONObject object = new JSONObject(json);
        int flag = object.getInt("flag");
        String msg = object.optString("msg");

        if (flag == 0){
            JSONArray array = object.getJSONArray("data");

            for (int i = 0; i < array.length(); i++) {
                Category ci = Category.fromJson(array
                        .getJSONObject(i));
                if (ci != null)
                    result.add(ci);
            }
        }
        return new RequestError(flag, msg);
    }

    /**
     * A missing data object or items array is tolerated and ends as NO_DATA when the caller's list
     * stays empty.
     */
    public RequestError loadStarFeedList(List<RecommendApp> result) throws IOException, JSONException {

        if (getLoginState() == 0)
            return RequestError.NO_NETWORK;

        String api = buildApiUrl(1115);
        String json = cache.readAssetText(api);
        JSONObject object = new JSONObject(json);
        int flag = object.getInt("flag");
        String msg = object.optString("msg");

        if (flag == 0) {
            JSONArray array1 = null;
            if (object.optJSONObject("data") != null){
                array1 = object.optJSONObject("data").optJSONArray("items");
            }

            if (array1 != null) {
                for (int i = 0; i < array1.length(); i++) {
                    RecommendApp item = RecommendApp.fromJson(array1.getJSONObject(i));
                    if (item != null)
                        result.add(item);
                }
            }
            if (result == null || result.size() == 0) {
                return RequestError.NO_DATA;
            }
        }
        return new RequestError(flag, msg);
    }

    // 搜索资讯
    public RequestError searchHeadlines(int pageNo, int minId, String keyword, List<TypedFeedItem> result) throws IOException, JSONException {

        if(getLoginState() == 0)
            return RequestError.NO_NETWORK;

        // Unlike the other paged loaders, keyword is URL-encoded as UTF-8 before min_id is
        // appended.
        String api = buildApiUrl(1114) + "&p=" + pageNo + "&pg_size=20&keyword="+URLEncoder.encode(keyword, "UTF-8") + "&min_id=" + minId;
        String json = cache.readAssetText(api);
        JSONObject object = new JSONObject(json);
        int flag = object.getInt("flag");
        String msg = object.optString("msg");

        if(flag == 0){
            // getJSONObject throws when data is missing, but a missing headlines array just leads
            // to the NO_DATA check.
            JSONArray array2 = object.getJSONObject("data").optJSONArray("headlines");
            if (array2 != null) {
                for (int i = 0; i < array2.length(); i++) {
                    TypedFeedItem item = TypedFeedItem.fromJson(array2
                            .getJSONObject(i));
                    if (item != null)
                        result.add(item);
                }
            }

            if(result == null || result.size() == 0){
                return RequestError.NO_DATA;
            }
        }
        return new RequestError(flag, msg);
    }

    /**
     * An absent data object or an empty items array gives NO_DATA before the list is touched;
     * items are parsed through fromJsonFlagged with true.
     */
    public RequestError loadEventList(int page, int minId, List<StarEvent> list) throws IOException, JSONException {

        if(getLoginState() == 0)
            return RequestError.NO_NETWORK;

        String api = buildApiUrl(1218) + "&p=" + page + "&pg_size=20&min_id=" + minId;
        String json = cache.readAssetText(api);
        JSONObject object = new JSONObject(json);
        int flag = object.getInt("flag");
        String msg = object.optString("msg");

        if(flag == 0){
            JSONObject data = object.optJSONObject("data");
            JSONArray array2 = null;
            if (data != null) {
                array2 = data.optJSONArray("items");
            }
            if (array2 == null || array2.length() == 0) {
                return RequestError.NO_DATA;
            }
            for (int i = 0; i < array2.length(); i++) {
                StarEvent item = StarEvent.fromJsonFlagged(true, array2.getJSONObject(i));
                if (item != null)
                    list.add(item);
            }
        }
        return new RequestError(flag, msg);
    }

    /**
     * The reply is cached on every successful call, not only for page 1, so comments_<aid>_<order>
     * holds the most recently fetched page for loadCachedComments.
     */
    public RequestError loadComments(int aid, int order, int page, int minId, List<Comment> list, boolean download) throws IOException, JSONException {

        if(getLoginState() == 0)
            return RequestError.NO_NETWORK;

        String api = buildApiUrl(1219) + "&aid=" + aid + "&order=" + order + "&p=" + page
                + "&pg_size=20&min_id=" + minId;
        if (download) {
            api += "&download=1";
        }
        String json = cache.readAssetText(api);
        JSONObject object = new JSONObject(json);
        int flag = object.getInt("flag");
        String msg = object.optString("msg");

        if(flag == 0){
            cache.writeTextFile("comments_" + aid + "_" + order, json);
            JSONArray array2 = null;
            if (object.optJSONObject("data") != null) {
                array2 = object.optJSONObject("data").optJSONArray("items");
            }
            // NO_DATA is returned before anything is appended, so an empty page leaves the
            // caller's list unchanged.
            if (array2 == null || array2.length() == 0) {
                return RequestError.NO_DATA;
            }
            for (int i = 0; i < array2.length(); i++) {
                Comment item = Comment.parse(array2.getJSONObject(i));
                if (item != null)
                    list.add(item);
            }
        }
        return new RequestError(flag, msg);
    }

    /**
     * Page 1 from minId 0 with download=1, which also refreshes the cached comments file.
     */
    public RequestError loadCommentPage(int aid, int order, List<Comment> list) throws IOException, JSONException {
        return loadComments(aid, order, 1, 0, list, true);
    }

    /**
     * Like loadComments, every successful page is cached under discussion_<id>_<orderBy>, so the
     * cached copy is the most recent page fetched. data.items is required and its absence throws.
     */
    public RequestError loadDiscussionList(List<HotComment> list, int id, int orderBy, int page, int minId, boolean cacheOnly) throws IOException, JSONException {

        if(getLoginState() == 0)
            return RequestError.NO_NETWORK;

        String api = buildApiUrl(1303) + "&id=" + id + "&order=" + orderBy + "&p=" + page +
                "&pg_size=20&min_id=" + minId;
        if (cacheOnly) {
            api += "&download=1";
        }
        String json = cache.readAssetText(api);
        JSONObject object = new JSONObject(json);
        int flag = object.getInt("flag");
        String msg = object.optString("msg");

        if(flag == 0){
            cache.writeTextFile("discussion_" + id + "_" + orderBy, json);

            JSONArray array2 = object.getJSONObject("data").getJSONArray("items");
            for (int i = 0; i < array2.length(); i++) {
                HotComment item = HotComment.fromJson(array2.getJSONObject(i));
                if(item != null)
                    list.add(item);
            }

            if (list == null || list.size() == 0)
                return RequestError.NO_DATA;
        }
        return new RequestError(flag, msg);
    }

    /**
     * Page 1 from minId 0 with download=1.
     */
    public RequestError loadDiscussionPage(int id, int orderBy, List<HotComment> list) throws IOException, JSONException{
        return loadDiscussionList(list, id, orderBy, 1, 0, true);
    }

    /**
     * Returns null when the file is missing or cannot be read or parsed, and an empty list when
     * its stored flag is nonzero.
     */
    public List<HotComment> loadCachedDiscussions(final int id, final int orderBy){

        List<HotComment> list = null;
        try{

            List<HotComment> comments = new ArrayList<HotComment>();
            String cache2 = cache.readTextFile("discussion_" + id + "_" + orderBy);

            if(cache2 != null){
                JSONObject json = new JSONObject(cache2);
                int flag = json.getInt("flag");
                json.optString("msg");
                if(flag == 0){
                    cache.writeTextFile("discussion_" + id + "_" + orderBy, cache2);

                    JSONArray array2 = json.getJSONObject("data").getJSONArray("items");
                    for (int i = 0; i < array2.length(); i++) {
                        HotComment item = HotComment.fromJson(array2.getJSONObject(i));
                        if(item != null)
                            comments.add(item);
                    }
                }
                list = comments;
            }
        }catch (IOException ex){
            ex.printStackTrace();
        }catch (JSONException ex){
            ex.printStackTrace();
        }
        return list;
    }

    // 用户反馈信息
    public RequestError feedback(String feedbackText) throws IOException, JSONException{

        if(getLoginState() == 0)
            return RequestError.NO_NETWORK;

        PackageManager pm = Yule.getInstance().getPackageManager();
        try{
            pm.getPackageInfo(Yule.getInstance().getPackageName(), 0);
        }catch (PackageManager.NameNotFoundException ex){

        }

        // The feedback text is URL-encoded as UTF-8 and sent in the query rather than as a form
        // field.
        String api = buildApiUrl(1215) + "&content=" + URLEncoder.encode(feedbackText, "UTF-8");
        String json = cache.readAssetText(api);

        JSONObject info = new JSONObject(json);
        int flag = info.getInt("flag");
        String msg = info.optString("msg");

        return new RequestError(flag, msg);
    }


    /**
     * Nothing is cached here. An empty or missing headlines array gives NO_DATA before appending,
     * and a nonzero flag is logged.
     */
    public RequestError loadHeadlinePage(final int pageNo, final int minId, List<TypedFeedItem> list) throws IOException, JSONException {

        if(getLoginState() == 0)
            return RequestError.NO_NETWORK;
        String api = buildApiUrl(1217) + "&p=" + pageNo + "&pg_size=20&min_id=" + minId;
        String json = cache.readAssetText(api);
        JSONObject object = new JSONObject(json);
        int flag = object.getInt("flag");
        String msg = object.optString("msg");

        if(flag == 0){
            JSONArray array2 = object.getJSONObject("data").optJSONArray("headlines");

            if((array2 == null || array2.length() == 0)){
                return RequestError.NO_DATA;
            }

            for(int i=0; i < array2.length(); i++){
                TypedFeedItem feedItem = TypedFeedItem.fromJson(array2.getJSONObject(i));
                if(feedItem != null)
                    list.add(feedItem);
            }
        }else{

            LogUtil.debug("msg", msg);

        }
        return new RequestError(flag, msg);
    }

    /**
     * Caches each successful page under topics_<order>, overwriting the previous page, for
     * loadCachedTopics.
     */
    public RequestError loadTopicList(List<TypedFeedItem> list, int order, int page, int minId, boolean cacheFlag) throws IOException, JSONException{

        if (getLoginState() == 0)
            return RequestError.NO_NETWORK;

        String api = buildApiUrl(1301) + "&order=" + order + "&p=" + page + "&pg_size=20&min_id=" + minId;

        if (cacheFlag) {
            api += "&download=1";
        }

        String json = cache.readAssetText(api);
        JSONObject object = new JSONObject(json);
        int flag = object.getInt("flag");
        String msg = object.optString("msg");

        if (flag == 0) {
            cache.writeTextFile("topics_" + order, json); // cache file

            JSONArray array = object.getJSONObject("data").getJSONArray("items");
            for (int i = 0; i < array.length(); i++) {
                TypedFeedItem item = TypedFeedItem.fromJson(array
                        .getJSONObject(i));

                if (item != null)
                    list.add(item);
            }

            if (list == null || list.size() == 0) {
                return RequestError.NO_DATA;
            }
        }
        return new RequestError(flag, msg);
    }

    /**
     * Parses the topics_<order> file: null when it is missing or unreadable, an empty list when
     * its stored flag is nonzero.
     */
    public List<TypedFeedItem> loadCachedTopics(int order){

        List<TypedFeedItem> list = null;
        try{

            List<TypedFeedItem> topics = new ArrayList<TypedFeedItem>();
            String cache2 = cache.readTextFile("topics_" + order);

            if(cache2 != null){
                JSONObject json = new JSONObject(cache2);
                int flag = json.getInt("flag");
                json.optString("msg");

                if(flag == 0){
                    JSONArray array = json.getJSONObject("data").getJSONArray("items");
                    for (int i = 0; i < array.length(); i++) {

                        TypedFeedItem item = TypedFeedItem.fromJson(array.getJSONObject(i));

                        if (item != null)
                            topics.add(item);
                    }
                }
                list = topics;
            }
        }catch (IOException ex){
            ex.printStackTrace();
        }catch (JSONException ex){
            ex.printStackTrace();
        }
        return list;
    }

    // 发表帖子回复
    public RequestError postReply(int topicId, int pid, int replyUid, int attitude, String content, List<File> imgs) throws IOException, JSONException {

        if (getLoginState() == 0)
            return RequestError.NO_NETWORK;

        // All ids go in the query, while the content text and the image files are sent as
        // multipart parts.
        String api = buildApiUrl(1308) + "&topic_id=" + topicId + "&pid=" + pid + "&reply_uid=" + replyUid + "&attitude=" + attitude;

        Map<String, String> params = new HashMap<String, String>();
        params.put("content", content);
        String json = cache.uploadMultipart(api, params, imgs);

        JSONObject info = new JSONObject(json);
        int flag = info.getInt("flag");
        String msg = info.optString("msg");

        return new RequestError(flag, msg);
    }

    public RequestError loadTagList(List<ReplyInfo> list) throws IOException, JSONException {

        if(getLoginState() == 0)
            return RequestError.NO_NETWORK;

        String api = buildApiUrl(1221);
        String json = cache.readAssetText(api);

        JSONObject object = new JSONObject(json);
        int flag = object.getInt("flag");
        String msg = object.optString("msg");

        // Missing data or items is tolerated; the result is then NO_DATA when the caller's list
        // stays empty.
        if(flag == 0){
            JSONArray array2 = null;
            if(object.optJSONObject("data") != null){

                array2 = object.optJSONObject("data").optJSONArray("items");
            }

            if(array2 != null){
                for(int i=0; i < array2.length(); i++){

                    ReplyInfo item = ReplyInfo.fromJson(array2.getJSONObject(i));
                    if (item != null) {
                        list.add(item);
                    }
                }
            }

            if(list == null || list.size() == 0)
                return RequestError.NO_DATA;
        }
        return new RequestError(flag, msg);
    }


    /**
     * Returns a plain count rather than a RequestError: zero covers offline, a nonzero flag and a
     * missing unread_comment_count alike.
     */
    public int fetchUnreadCount() throws IOException, JSONException {

        if(getLoginState() == 0)
            return 0;

        String api = buildApiUrl(1216);

        String json = cache.readAssetText(api);

        JSONObject object = new JSONObject(json);
        int flag = object.getInt("flag");
        object.optString("msg");

        int count = 0;
        if(flag == 0){
            JSONObject data = object.optJSONObject("data");
            count = data.optInt("unread_comment_count");
        }
        return count;

    }


    /**
     * Each item is wrapped in a new TypedFeedItem with type 1 around a parsed PollArticle.
     * data.items is required, and its absence throws.
     */
    public RequestError loadStarItems(List<TypedFeedItem> list, final int pageNo, final int minId) throws IOException, JSONException {

        if(getLoginState() == 0)
            return RequestError.NO_NETWORK;
        String api = buildApiUrl(1304) + "&p=" + pageNo + "&pg_size=20&min_id=" + minId;

        String json = cache.readAssetText(api);
        JSONObject object = new JSONObject(json);
        int flag = object.getInt("flag");
        String msg = object.optString("msg");

        if(flag == 0){
            JSONArray array2 = object.getJSONObject("data").getJSONArray("items");

            for(int i=0; i < array2.length(); i++){
                TypedFeedItem item = new TypedFeedItem();
                item.type = 1;
                item.item = PollArticle.fromJson(array2.getJSONObject(i));
                if(item != null)
                    list.add(item);
            }
            if(list == null || list.size() == 0)
                return RequestError.NO_DATA;
        }
        return new RequestError(flag, msg);
    }

    /**
     * Delegates to loadTopicList for page 1 from minId 0 with download=1, so it fills the list
     * with topics and refreshes the topics_<order> cache.
     */
    public RequestError loadStarsByPage(int order, List<TypedFeedItem> result) throws IOException, JSONException {
        return loadTopicList(result, order, 1, 0, true);
    }

    /**
     * Reads topic_<id> written by loadTopicDetail. Returns null for a missing file, a nonzero flag
     * or a parse error.
     */
    public PollArticle loadCachedTopic(int id){
        PollArticle topic = null;
        try{

            String cache2 = cache.readTextFile("topic_" + id);
            if(cache2 != null){
                JSONObject json = new JSONObject(cache2);
                int flag = json.getInt("flag");
                json.optString("msg");

                if(flag == 0){
                    topic = PollArticle.fromJson(json.getJSONObject("data"));
                }
            }
        }catch (IOException ex){
            ex.printStackTrace();
        }catch (JSONException ex){
            ex.printStackTrace();
        }
        return topic;
    }

    /**
     * result is a one-slot out-parameter. The raw reply is cached before parsing, so a reply whose
     * data fails to parse still replaces topic_<id> and then returns LOAD_FAILED.
     */
    public RequestError loadTopicDetail(PollArticle[] result, int id,  boolean cacheFlag) throws IOException, JSONException {

        if (getLoginState() == 0)
            return RequestError.NO_NETWORK;


        String api = buildApiUrl(1302) + "&id=" + id;
        if (cacheFlag) {
            api += "&download=1";
        }

        String json = cache.readAssetText(api);
        JSONObject object = new JSONObject(json);
        int flag = object.getInt("flag");
        String msg = object.optString("msg");

        if (flag == 0) {

            cache.writeTextFile("topic_" + id, json); // cache file
            JSONObject array2 = object.getJSONObject("data");

            PollArticle item = PollArticle.fromJson(array2);


            if (item != null) {
                result[0] = item;
            }else{
                return RequestError.LOAD_FAILED;
            }

        }
        return new RequestError(flag, msg);
    }

    public RequestError loadTopic(int id, PollArticle[] result) throws IOException, JSONException {
        return loadTopicDetail(result, id, true);
    }

    /**
     * Requests up to 100 entries with type 0 and caches the reply under StarTab for
     * loadCachedStars; data must be an array.
     */
    public RequestError loadStarList(List<MediaAccount> list) throws IOException, JSONException {

        if (getLoginState() == 0)
            return RequestError.NO_NETWORK;

        String api = buildApiUrl(1101) + "&star_num=100&type=0";

        String json = cache.readAssetText(api);
        JSONObject object = new JSONObject(json);
        int flag = object.getInt("flag");
        String msg = object.optString("msg");

        if (flag == 0) {
            cache.writeTextFile("StarTab", json); // cache file

            JSONArray array2 = object.getJSONArray("data");
            for (int i = 0; i < array2.length(); i++) {
                MediaAccount item = MediaAccount.fromJson(array2.getJSONObject(i));
                if (item != null)
                    list.add(item);
            }

            if (list.size() == 0) {
                return RequestError.NO_DATA;
            }
        }
            return new RequestError(flag, msg);
    }

    /**
     * Same as loadStarList.
     */
    public RequestError refreshStars(List<MediaAccount> result) throws IOException, JSONException {
        return loadStarList(result);
    }

    /**
     * Unlike loadCachedChannels, a stored nonzero flag gives null here rather than an empty list.
     */
    public List<MediaAccount> loadCachedStars() {
        List<MediaAccount> list = null;
        try {
            String cached = cache.readTextFile("StarTab");
            if (cached != null) {
                List<MediaAccount> stars = new ArrayList<MediaAccount>();
                JSONObject object2 = new JSONObject(cached);
                if (object2.getInt("flag") == 0) {
                    JSONArray array2 = object2.getJSONArray("data");
                    for (int i = 0; i < array2.length(); i++) {
                        MediaAccount item = MediaAccount.fromJson(array2.getJSONObject(i));
                        if (item != null)
                            stars.add(item);
                    }
                    list = stars;
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return list;
    }

    /**
     * Returns null when the file is missing or unreadable, and an empty list when its stored flag
     * is nonzero.
     */
    public List<Channel> loadCachedChannels() {
        List<Channel> list = null;
        try {
            List<Channel> channels = new ArrayList<Channel>();
            String cached = cache.readTextFile("channel");
            if (cached != null) {
                JSONObject object2 = new JSONObject(cached);
                int flag = object2.getInt("flag");
                object2.optString("msg");
                if (flag == 0) {
                    JSONArray array2 = object2.getJSONObject("data").getJSONArray("items");
                    for (int i = 0; i < array2.length(); i++) {
                        Channel item = Channel.parse(Yule.getInstance(), array2.getJSONObject(i));
                        if (item != null)
                            channels.add(item);
                    }
                }
                list = channels;
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return list;
    }

    /**
     * Parses the notices JSON stored in AppPrefs rather than calling the server. If data is
     * neither an object nor an array, or is an empty array, the JSONException is caught below and
     * null is returned.
     */
    public LaunchPopup loadConfig() {
        LaunchPopup config = null;
        try {
            String cached = AppPrefs.getInstance().getNotices();
            if (cached != null) {
                JSONObject object = new JSONObject(cached);
                if (object.getInt("flag") == 0) {
                    JSONObject data;
                    try {
                        data = object.getJSONObject("data");
                    } catch (Exception e) {
                        // data 可能是数组，取第一个元素
                        data = object.getJSONArray("data").getJSONObject(0);
                    }
                    config = LaunchPopup.fromJson(data);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return config;
    }

	/**
	 * Forces registration again: with deviceId at zero, the next buildApiUrl calls loadDeviceInfo,
	 * which finds no stored credentials. sign keeps its old value but is recomputed when
	 * registration succeeds.
	 */
	public void clearDeviceInfo() {
		Yule.getInstance().getSharedPreferences("device", 0).edit().clear().commit();
		this.deviceId = 0;
		this.apiKey = null;
		this.timestamp = 0;
	}

	/**
	 * Restores credentials from preferences when both device_id and api_key are present,
	 * recomputing sign with a new timestamp and returning code 0 without any request. Otherwise it
	 * tries device identifiers in turn and registers with the first one found; when none is usable
	 * it returns code -10 without a request.
	 */
	@SuppressLint("NewApi")
	public RequestError loadDeviceInfo() throws IOException, JSONException {
		SharedPreferences prefs = Yule.getInstance().getSharedPreferences("device", 0);
		deviceId = prefs.getInt("device_id", 0);
		apiKey = prefs.getString("api_key", null);
		RequestError error;
		// Both values are needed; a stored device_id without an api_key leads to registration
		// again.
		if (deviceId != 0 && apiKey != null) {
			timestamp = (int) (System.currentTimeMillis() / 1000L);
			sign = SignatureUtil.md5(timestamp + apiKey + SignatureUtil.getSalt());
			error = new RequestError(0, "");
		} else {
			// 依次使用 IMEI、MAC 地址、序列号、ANDROID_ID 作为设备标识
			String imei = ((TelephonyManager) Yule.getInstance().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			if (StringUtil.isEmpty(imei)) {
				imei = ((WifiManager) Yule.getInstance().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
			}
			// Build.SERIAL exists only from API level 9, hence the version check.
			if (StringUtil.isEmpty(imei) && Build.VERSION.SDK_INT >= 9) {
				imei = Build.SERIAL;
			}
			if (StringUtil.isEmpty(imei)) {
				String androidId = Settings.Secure.getString(Yule.getInstance().getContentResolver(), "android_id");
				// An ANDROID_ID equal to this fixed value is discarded, leaving imei empty so the
				// -10 error follows.
				if (!"9774d56d682e549c".equals(androidId)) {
					imei = androidId;
				}
			}
			error = StringUtil.isEmpty(imei) ? new RequestError(-10, "\u62b1\u6b49\uff0c\u6682\u4e0d\u652f\u6301\u8be5\u8bbe\u5907!")
					: registerDevice(imei);
		}
		return error;
	}

	/**
	 * Returns the locally loaded account, which is null when no user is logged in.
	 */
	public Supporter getCurrentAccount() {
		return getAccount(0);
	}

	/**
	 * Type 0 returns the loaded account; 1, 2 and 4 ask the platform helper for that platform's
	 * user; any other value gives null.
	 */
	public Supporter getAccount(int type) {
		switch (type) {
		case 0:
			return this.account;
		case 1:
			return Yule.getInstance().getImageLoader()
					.getUserInfo(Yule.getInstance(), SharePlatform.SINA);
		case 2:
			return Yule.getInstance().getImageLoader()
					.getUserInfo(Yule.getInstance(), SharePlatform.QQ);
		case 4:
			return Yule.getInstance().getImageLoader()
					.getUserInfo(Yule.getInstance(), SharePlatform.WEIXIN);
		default:
			return null;
		}
	}

	/**
	 * A stored user is kept only while at least one of QQ, Sina or Weixin is still authorized.
	 * Otherwise it is also cleared from AppPrefs, so a saved user is not restored after every
	 * platform session has ended.
	 */
	final void loadCurrentUser() {
		Supporter user = AppPrefs.getInstance().loadUser();
		if (user == null) {
			this.account = null;
		} else {
			if (!Yule.getInstance().getImageLoader()
					.isPlatformAuthorized(SharePlatform.QQ)
					&& !Yule.getInstance().getImageLoader()
							.isPlatformAuthorized(SharePlatform.SINA)
					&& !Yule.getInstance().getImageLoader()
							.isPlatformAuthorized(SharePlatform.WEIXIN)) {
				this.account = null;
				AppPrefs.getInstance().clearUser(Yule.getActiveContext());
			} else {
				this.account = user;
			}
		}
	}

    /**
     * Parses News_<aid>, written by loadNewsDetail. Returns null unless the stored flag is 0 and
     * an article object exists; the comments, recommends, stars and topics lists are filled only
     * when present. The cached article is parsed with fromJson(…, true), and comments are read
     * only here, not in loadNewsDetail.
     */
    public ArticleDetailPage loadCachedNews(int aid) {

		ArticleDetailPage result = null;
		try {
			String cached = cache.readTextFile("News_" + aid);
			if(cached != null){

				ArticleDetailPage page = new ArticleDetailPage();
				JSONObject object = new JSONObject(cached);

				int flag = object.getInt("flag");
				if(flag == 0){

					JSONObject data = object.getJSONObject("data");
					JSONObject array0 = data.optJSONObject("article");
					if(array0 != null){
						page.article = ArticleDetail.fromJson(array0, true);
					}

					JSONArray array = data.optJSONArray("comments");
					if(array != null){

						List<Comment> list = new ArrayList<Comment>();
						for(int i=0; i<array.length(); i++){
							Comment item = Comment.parse(array.getJSONObject(i));
							if (item != null) {
								list.add(item);
							}
						}
						page.comments = list;
					}

					JSONArray array2 = data.optJSONArray("recommends");
					if(array2 != null){
						List<Topic> list = new ArrayList<Topic>();
						for(int i=0; i<array2.length(); i++){
							Topic top = Topic.fromJson(array2.getJSONObject(i));
							if (top != null) {
								list.add(top);
							}
						}
						page.relatedArticles = list;
					}

					JSONArray array3 = data.optJSONArray("stars");
					if(array3 != null){

						List<MediaSource> list = new ArrayList<MediaSource>();
						for(int i=0; i<array3.length(); i++){
							MediaSource item = MediaSource.fromJson(array3.getJSONObject(i));
							if (item != null) {
								list.add(item);
							}
						}
						// The stars array is stored in the hotComments field, the same field
						// loadNewsDetail fills from stars.
						page.hotComments = list;
					}

					JSONArray array4 = data.optJSONArray("topics");
					if(array4 != null){

						List<PollArticle> list = new ArrayList<PollArticle>();
						for(int i=0; i<array4.length(); i++){
							PollArticle item = PollArticle.fromJson(array4.getJSONObject(i));
							if (item != null) {
								list.add(item);
							}

						}
						page.topics = list;
					}
					if (array0 != null) {
						result = page;
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;

	}

    // 资讯详情页
    public RequestError loadNewsDetail(int articleId, boolean shouldSkipCacheRead, ArticleDetailPage result, boolean isBack) throws IOException, JSONException{
        if(getLoginState() == 0)
            return RequestError.NO_NETWORK;
        // isBack only appends download=1.
        String api = buildApiUrl(1113) +"&id=" + articleId;
        if(isBack)
            api += "&download=1";

        String json = cache.readAssetText(api);
        JSONObject info = new JSONObject(json);
        int flag = info.getInt("flag");
        String msg = info.optString("msg");

        if(flag == 0){
            // The cache is written before the article check, so a reply without an article still
            // replaces News_<articleId>, and loadCachedNews then returns null for it.
            cache.writeTextFile("News_" + articleId, json); // cache file

            JSONObject json2 = info.getJSONObject("data");
            JSONObject array2 = json2.optJSONObject("article");
            if(array2 == null){
                return RequestError.LOAD_FAILED;
            }

            // shouldSkipCacheRead is passed straight to ArticleDetail.fromJson; loadNews passes
            // false.
            ArticleDetail articleInfo = ArticleDetail.fromJson(array2, shouldSkipCacheRead);
            result.article = articleInfo;

            JSONArray array3 = json2.optJSONArray("recommends");
            if(array3 != null){

                List<Topic> list = new ArrayList<Topic>();

                for(int i=0; i < array3.length(); i++){
                    Topic itemId = Topic.fromJson(array3
                            .getJSONObject(i));
                    if(itemId != null)
                        list.add(itemId);
                }
                result.relatedArticles = list;
            }


            JSONArray array4 = json2.optJSONArray("stars");
            if(array4 != null){

                List<MediaSource> list2 = new ArrayList<MediaSource>();
                for(int i=0; i<array4.length(); i++){
                    MediaSource item = MediaSource.fromJson(array4.getJSONObject(i));
                    if(item != null)
                        list2.add(item);
                }
                result.hotComments = list2;
            }

            JSONArray topicList = json2.optJSONArray("topics");
            if(topicList != null){

                List<PollArticle> list_topic = new ArrayList<PollArticle>();
                for(int i=0; i<topicList.length(); i++){

                    PollArticle topicItem = PollArticle.fromJson(topicList.getJSONObject(i));
                    if(topicItem != null)
                        list_topic.add(topicItem);
                }
                result.topics = list_topic;
            }
        }
        return new RequestError(flag, msg);
    }



    /**
     * Fetches with shouldSkipCacheRead false and download=1.
     */
    public RequestError loadNews(int id, ArticleDetailPage page) throws IOException, JSONException {
        return loadNewsDetail(id, false, page, true);
    }

    /**
     * Builds the same request as rateTopic: API number 1311 with id, type and attitude.
     */
    public RequestError setRating(int id, int type, int attitude) throws IOException, JSONException{
        if (getLoginState() == 0)
            return RequestError.NO_NETWORK;
        String api = buildApiUrl(1311) + "&id=" + id + "&type=" + type + "&attitude=" + attitude;
        String json = cache.readAssetText(api);


        JSONObject info = new JSONObject(json);
        int flag = info.getInt("flag");
        String msg = info.optString("msg");

        return new RequestError(flag, msg);
    }
}
