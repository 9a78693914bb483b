/*
 * Entry point for sharing and third-party login on the SINA, QQ and WEIXIN platforms. Public share
 * methods first resolve an image, from a cached file, a downloaded file or bytes, and for QQ they
 * check authorization. The callback classes carry the arguments and call back into the
 * package-private share methods once the image or the authorization arrives. Each final share step
 * builds a ShareContent, picks a ShareChannel and passes both to the handler ShareManager selects
 * for the platform, along with a callback that reports the result. Authorization state is read
 * from AccountStore with the context given at construction.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zenravio.yule.R;
import com.zenravio.yule.base.Yule;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ShareHelper {

	/**
	 * Read only by isPlatformAuthorized to look up stored tokens.
	 */
	private Context context;
	// Whether the Weibo app's share reply is shown as a toast (WBShareActivity).
	public boolean showResult = true;
	private final String scopes = "email,direct_messages_read,direct_messages_write,"
			+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
			+ "follow_app_official_microblog," + "invitation_write";

	public ShareHelper(Context context){
		this.context = context;
		// Each new helper registers the platform app configurations again.
		initPlatforms();
	}

	/**
	 * Puts one configuration per platform, keyed by SharePlatform, into AppConfigRegistry through
	 * its static put.
	 */
	public void initPlatforms() {
		AppConfigRegistry.put(SharePlatform.SINA, new AppConfigRegistry().setAppKey("YOUR_SINA_APP_KEY").setRedirectUrl("http://www.sina.com").setScope(""));
		AppConfigRegistry.put(SharePlatform.WEIXIN, new AppConfigRegistry().setAppId("YOUR_WEIXIN_APP_ID").setAppSecret("YOUR_WEIXIN_APP_SECRET").setScope("snsapi_userinfo"));
		AppConfigRegistry.put(SharePlatform.QQ, new AppConfigRegistry().setAppId("YOUR_QQ_APP_ID").setScope("all"));
	}

	public void shareWebPage(Activity activity, String pageName, String desc,
			String url) {
			// Always passes verbose true, so progress and failure toasts are shown.
			shareWithDownload(activity, pageName, desc, url, true);
	}

	/**
	 * Shares to SINA with an image. A file already cached under pageName is used at once;
	 * otherwise url is downloaded and WeiboShareCallback finishes the share. The cache key is
	 * built from pageName, not from url.
	 */
	public void shareWithDownload(Activity activity, String pageName,
			String desc, String url, boolean verbose) {

		final FileKey fileKey = new FileKey(pageName);
		File downloadedFile;
		try {
			downloadedFile = Yule.getCacheHelper().getCache().getCachedFile(fileKey);

			// A null result, or a file no longer on disk, falls through to the download.
			if (downloadedFile != null && downloadedFile.exists()) {
				if (verbose) {
					ToastUtil.showToast("分享中...");
				}
				shareToSina(activity, pageName, desc,
						downloadedFile.getAbsolutePath(), verbose);
				return;
			}
		} catch (IOException e) {
			// A cache read failure is only printed and falls through to the download path.
			e.printStackTrace();
		}

		if (verbose) {
			ToastUtil.showToast("分享中...");
		}
		Yule.getCacheHelper().loadFileOrQueue(url, new WeiboShareCallback(this, verbose, activity, pageName, desc));
	}

	public void shareImageFromUrl(Activity activity, String title, String url,
			boolean verbose) {
		// With no image url, this becomes a plain text share to QQ. Otherwise the image is
		// downloaded first, and ShareFileCallback reads its bytes.
		if (url == null || url.length() <= 0) {
			shareToQQ(activity, title, verbose);
			return;
		}
		Yule.getCacheHelper().loadFileOrQueue(url, new ShareFileCallback(this, activity, title, verbose));

	}

	/**
	 * Shares text to QQ at once if a valid token is stored. Otherwise it starts authorization, and
	 * ShareRetryCallback runs the share when authorization reports, whatever the outcome.
	 */
	public void shareToQQ(final Activity activity, String title,
			final boolean verb) {
		if (isPlatformAuthorized(SharePlatform.QQ)) {
			shareQQLocal(activity, title, verb);
		} else {
			authorize(activity, SharePlatform.QQ, new ShareRetryCallback(this, activity, title, verb));
		}
	}

	/**
	 * Same flow as shareToQQ, but with image bytes, and ByteShareCallback as the retry after
	 * authorization.
	 */
	public void shareBytesToQQ(final Activity activity, final String text,
			final byte[] imgData, final boolean verbose) {
		if (isPlatformAuthorized(SharePlatform.QQ)) {
			shareQQBytes(activity, text, imgData, verbose);
		} else {
			authorize(activity, SharePlatform.QQ, new ByteShareCallback(this, activity, text, imgData, verbose));
		}
	}

	public void shareToQzone(Activity activity, String title, String targetUrl,
			String summary, String[] imageUrlArray) {
		ShareContentBuilder builder = new ShareContentBuilder().init().setTitle(title)
				.setTargetUrl(targetUrl).setText(summary);
		ArrayList<String> list = null;
		// Image urls are copied into a list and set only when at least one is given, so a null or
		// empty array shares without images.
		if (imageUrlArray != null && imageUrlArray.length > 0) {
			list = new ArrayList<String>();
			for (int i = 0; i < imageUrlArray.length; i++) {
				list.add(imageUrlArray[i]);
			}
		}
		if (list != null && list.size() > 0) {
			builder.setImageUrls(list);
		}
		ShareContent content = builder.build();
		// The result of the QQ_QZONE share is reported by QzoneShareCallback.
		ShareManager.selectHandler(SharePlatform.QQ, activity).loadData(content,
				ShareChannel.QQ_QZONE, new QzoneShareCallback(this));
	}

	final void shareToSina(Activity activity, String title, String desc,
			String download, boolean warn) {
		ShareContent content;
		// The description goes through StringUtil.truncateWithSuffix with the title and a limit of
		// 280 before it is placed in the content.
		String desc2 = StringUtil.truncateWithSuffix(title, desc, 280);
		content = new ShareContentBuilder().init()
				.setImage(createShareBitmap(activity, download)).setTitle(title).setText(desc2)
				.build();
		ShareManager.selectHandler(SharePlatform.SINA, activity).loadData(content,
				ShareChannel.SINA, new SinaShareCallback(this));
	}

	final void shareQQBytes(final Activity activity, final String text,
			final byte[] imgData, final boolean verbose) {
		ShareContent content = new ShareContentBuilder().init().setTitle(text).setText(text)
				.setImage(BitmapFactory.decodeByteArray(imgData, 0, imgData.length)).build();
		ShareManager.selectHandler(SharePlatform.QQ, activity).loadData(content,
				ShareChannel.QQ_FRIEND, new QzoneShareCallback(this));
	}

	void shareQQLocal(final Activity activity, String text,
			final boolean verbose) {
		// Text-only QQ_FRIEND share with no image.
		ShareContent content = new ShareContentBuilder().init().setTitle(text).setText(text).build();
		ShareManager.selectHandler(SharePlatform.QQ, activity).loadData(content,
				ShareChannel.QQ_FRIEND, new QzoneShareCallback(this));
	}

	/**
	 * 分享到微信
	 */
	public void shareWeixinFromUrl(String title, String summary, int wxFlag,
			String url, String imageUrl, Activity activity) {
		// imageUrl goes straight to loadFileOrQueue. ImageShareCallback then calls shareToWeixin
		// with the local path, or with null on failure, so the app icon is used.
		Yule.getCacheHelper().loadFileOrQueue(imageUrl, new ImageShareCallback(this, title, summary, wxFlag, url, activity));
	}

	/**
	 * 从本地获取了图片，然后分享
	 */
	final void shareToWeixin(String pageName, String description, int wxFlag,
			String url, String download, Activity activity) {
		Bitmap bmp;

		// Every path aims at a 100x100 thumbnail: the file if it decodes, else the app icon. If
		// even the icon fails, bmp stays null and the share goes out without an image.
		if (download == null) {
			try {
				Bitmap orig = BitmapFactory.decodeResource(
						activity.getResources(), R.drawable.app_icon);
				bmp = Bitmap.createScaledBitmap(orig, 100, 100, true);
				// createScaledBitmap can return orig itself when no scaling is needed, so orig is
				// recycled only when it is a separate bitmap.
				if (bmp != orig) {
					orig.recycle();
				}
			} catch (Throwable ignore) {
				bmp = null;
			}
		} else {
			try {
				Bitmap orig = BitmapFactory.decodeFile(download);
				// decodeFile returns null for a missing or undecodable file, which falls back to
				// the icon.
				if (orig == null) {
					orig = BitmapFactory.decodeResource(
							activity.getResources(), R.drawable.app_icon);
				}
				bmp = Bitmap.createScaledBitmap(orig, 100, 100, true);
				if (bmp != orig) {
					orig.recycle();
				}
			} catch (Throwable ignore) {
				// Any decode or scaling failure on the file retries with the app icon.
				try {
					Bitmap orig = BitmapFactory.decodeResource(
							activity.getResources(), R.drawable.app_icon);
					bmp = Bitmap.createScaledBitmap(orig, 100, 100, true);
					if (bmp != orig) {
						orig.recycle();
					}
				} catch (Throwable ignore2) {
					bmp = null;
				}
			}
		}

		ShareContent content = new ShareContentBuilder().init().setTitle(pageName)
				.setText(description).setTargetUrl(url).setImage(bmp).build();
		ShareChannel channel = ShareChannel.WX_SESSION;
		// wxFlag 1 selects WX_TIMELINE; any other value, such as 0, keeps WX_SESSION.
		if (wxFlag == 1) {
			channel = ShareChannel.WX_TIMELINE;
		}
		ShareManager.selectHandler(SharePlatform.WEIXIN, activity).loadData(content,
				channel, new ShareResultCallback(this));
	}

	public void login(final Activity activity, final SharePlatform platform,
			final DataCallback<Supporter> dataCallback) {
		// Network state 0 fails fast through the callback with a no-connection error, before any
		// logout.
		if (NetworkUtil.getNetworkState() == 0) {
			dataCallback.onError(new RequestError(0, "当前无网络连接"));
		} else {
			// Existing authorization is revoked first so that a new authorization always starts;
			// PlatformLoginCallback receives its result.
			logout(activity, platform);
			authorize(activity, platform, new PlatformLoginCallback(this, activity, platform, dataCallback));
		}
	}

	public void logout(final Activity activity, SharePlatform platform) {
		if (isPlatformAuthorized(platform)) {
			// Revocation is requested only when a valid token is stored; LogoutCallback only logs
			// the outcome.
			ShareManager.selectHandler(platform, activity).removeListener(new LogoutCallback(this, platform));
		}
	}

	/**
	 * A platform counts as authorized only when its stored token is non-null and reported valid.
	 * Any platform other than SINA, WEIXIN or QQ is never authorized.
	 */
	public boolean isPlatformAuthorized(SharePlatform platform) {
		boolean has = false;
		switch (platform) {
		case SINA:
			if (AccountStore.getSinaToken(context) != null && AccountStore.isSinaTokenValid(context)) {
				has = true;
			}
			break;
		case WEIXIN:
			if (AccountStore.getWeixinToken(context) != null && AccountStore.isWeixinTokenValid(context)) {
				has = true;
			}
			break;
		case QQ:
			if (AccountStore.getQQToken(context) != null && AccountStore.isQQTokenValid(context)) {
				has = true;
			}
			break;
		default:
			break;
		}

		return has;
	}

	private void authorize(Activity activity, SharePlatform platform,
			StatusCallback statusListener) {
		// Hands the status listener to the platform's handler via addListener; the shown callers
		// treat its later onStatus as the authorization result.
		ShareManager.selectHandler(platform, activity).addListener(statusListener);
	}

	void fetchUserInfo(final Activity activity, final SharePlatform platform,
			final DataCallback<Supporter> dataCallback) {
		// Copies uid, nickname, token and avatar from the handler's cached auth result into a new
		// Supporter and delivers it synchronously.
		AuthResult result = ShareManager.selectHandler(platform, activity).getPageCache();
		Supporter userProfile = new Supporter();
		userProfile.uid = result.getUid();
		userProfile.nickname = result.getNickname();
		userProfile.accessToken = result.getAccessToken();
		userProfile.avatar = result.getAvatarUrl();
		dataCallback.onSuccess(userProfile);
	}

	private Bitmap createShareBitmap(Activity activity, String path) {
		try {
			Bitmap shareBitmap = null;
			Bitmap orig = null;
			if (path == null) {
				orig = BitmapFactory.decodeResource(activity.getResources(),
						R.drawable.app_icon);
				// A source that is already 100x100 is scaled to 99 instead, so createScaledBitmap
				// yields a new bitmap rather than orig, which is recycled right after.
				int w = orig.getWidth() == 100 && orig.getHeight() == 100 ? 99 : 100;
				int h = w;
				shareBitmap = Bitmap.createScaledBitmap(orig, w, h, true);
				orig.recycle();
			} else {
				try {
					orig = BitmapFactory.decodeFile(path);
					if (orig == null) {
						orig = BitmapFactory.decodeResource(
								activity.getResources(), R.drawable.app_icon);
					}
					int w = orig.getWidth() == 100 && orig.getHeight() == 100 ? 99 : 100;
					int h = w;
					shareBitmap = Bitmap.createScaledBitmap(orig, w, h, true);
					// Recycling orig here relies on the size choice above, which forces the result
					// to be a different bitmap.
					orig.recycle();
				} catch (Throwable ignore) {
					orig = BitmapFactory.decodeResource(
							activity.getResources(), R.drawable.app_icon);
					int w = orig.getWidth() == 100 && orig.getHeight() == 100 ? 99 : 100;
					int h = w;
					shareBitmap = Bitmap.createScaledBitmap(orig, w, h, true);
					orig.recycle();
				}
			}

			return shareBitmap;
		} catch (Throwable ignore) {
			return null;
		}
	}

	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		// Passes the hosting activity's result on to ShareManager.
		ShareManager.onActivityResult(activity, requestCode, resultCode, data);
	}

	public void onNewIntent(Activity activity, Intent data) {
		// Passes a new intent from the hosting activity on to ShareManager.
		ShareManager.onNewIntent(activity, data);
	}

	/**
	 * Returns null when the platform is not authorized. context must be an Activity because of the
	 * cast below.
	 */
	public Supporter getUserInfo(Context context, SharePlatform platform) {
		Supporter weiboUser = null;
		if (isPlatformAuthorized(platform)) {
			AuthResult authInfo = ShareManager.selectHandler(platform, (Activity) context).getPageCache();
			weiboUser = new Supporter();
			weiboUser.uid = authInfo.getUid();
			weiboUser.accessToken = authInfo.getAccessToken();
			weiboUser.nickname = authInfo.getNickname();
			weiboUser.avatar = authInfo.getAvatarUrl();
		}
		return weiboUser;
	}

	public void clearStoredUser(Activity activity, SharePlatform platform) {
		// Clears the stored user through AppPrefs; the platform argument does not narrow what is
		// cleared.
		AppPrefs.getInstance().clearUser(activity);
	}

}
