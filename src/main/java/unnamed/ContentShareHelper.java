/*
 * Each method builds share text with StringBuilder, picks a fallback logo URL when the model has
 * no usable image, and hands both to one of the image loader's share calls: shareWithDownload,
 * shareImageFromUrl, shareWeixinFromUrl with an int flag of 0 or 1, shareWebPage, or shareToQzone.
 * Methods come in parallel groups per model — ArticleDetail, PollArticle, PublishedTopicShareInfo
 * and SharePanel — so a change to one variant usually belongs in its siblings too. Only the two
 * login invites log a StatsTracker event.
 */
package unnamed;

import android.app.Activity;

import com.zenravio.yule.base.Yule;

/**
 * Static entry points that build share text and a fallback image, then pass them to the image
 * loader's share methods. Every method reads fields of its model argument directly, so a null
 * model or a null nested star fails with NullPointerException.
 */
public class ContentShareHelper {

	/**
	 * Logs the "OnLoginFriend" event before sending, so the event is counted even if the invite
	 * call then fails.
	 */
	public static void shareLoginFriend(Activity activity) {
		StatsTracker.onEvent(activity, "OnLoginFriend");
		// The empty string is passed as the third argument, between the text and the image URL.
		Yule.getInstance().getImageLoader().shareWithDownload(activity, 
				new StringBuilder("才知道原来可以离偶像这么近！查行程，看资讯，有空就上")
				.append("<娱乐圈圈>")
				.append("看偶像去，推荐给大家：")
				.append("http://app.example/")
				.toString(), "", "http://app.example/statics/web/images/default-start-img.jpg", false);
	}
	
	/**
	 * Same invite text as shareLoginFriend, but this call takes no extra empty-string argument
	 * before the image URL.
	 */
	public static void shareLoginTc(Activity activity) {
		StatsTracker.onEvent(activity, "OnLoginTC");
				
		Yule.getInstance().getImageLoader().shareImageFromUrl(activity, 
				new StringBuilder("才知道原来可以离偶像这么近！查行程，看资讯，有空就上")
				.append("<娱乐圈圈>")
				.append("看偶像去，推荐给大家：")
				.append("http://app.example/")
				.toString(), "http://app.example/statics/web/images/default-start-img.jpg", false);
	}

	/**
	 * A null or empty picUrl falls back to the 144 logo URL. The 1 passed to shareWebPage is what
	 * separates this from shareTopicToFriend, which passes 0.
	 */
	public static void shareTopicToTimeline(Activity activity, ArticleDetail detail, String picUrl) {
		// Falls back on both null and empty, unlike the null-only avatar check in
		// shareItinerarySummary.
		if (picUrl == null || picUrl.length() == 0) {
			picUrl = "http://api.app.example/statics/appimg/logo_144.png";
		}

		// Passes flag 1; shareTopicToFriend is identical except that it passes 0.
		Yule.getInstance().getImageLoader().shareWeixinFromUrl(detail.title, detail.excerpt, 
				1, detail.shareUrl, picUrl, activity);
	}

	public static void shareTopicToFriend(Activity activity, ArticleDetail detail, String picUrl) {
		if (picUrl == null || picUrl.length() == 0) {
			picUrl = "http://api.app.example/statics/appimg/logo_144.png";
		}
		
		Yule.getInstance().getImageLoader().shareWeixinFromUrl(detail.title, detail.excerpt, 
				0, detail.shareUrl, picUrl, activity);		
	}

	/**
	 * With sName null the text starts "【title】". Otherwise it starts "#sName在娱乐圈圈#【title】". The
	 * summary is appended directly after it in both cases.
	 */
	public static void shareTopicText(Activity activity, ArticleDetail detail, String picUrl, String sName) {
		// The conditional wraps both branches, so the 【title】 brackets come either way; only the
		// hashtag prefix depends on sName.
		final StringBuilder builder = new StringBuilder(
				sName == null ? ("【" + detail.title + "】") : ("#" + sName + "在娱乐圈圈#") + "【" + detail.title + "】");
		final String url = detail.shareUrl;
		// A null excerpt is appended as the text "null".
		builder.append(detail.excerpt);		

		if(picUrl == null || picUrl.length() == 0) {
			picUrl = "http://api.app.example/statics/appimg/logo_144.png";
		}
		
		// The link goes in as a separate string, with the "（分享自@示例账号 ）" suffix attached here.
		Yule.getInstance().getImageLoader().shareWebPage(activity, builder.toString(), 
				new StringBuilder().append(url).append("（分享自@示例账号 ）").toString(), picUrl);
	}

	/**
	 * A null picUrl array gets the logo and plain summary text. Any non-null array, even an empty
	 * one, gets the hashtag form. Its "#" is inserted at index 0 after "sName在娱乐圈圈" is built,
	 * giving "#sName在娱乐圈圈#【title】summary".
	 */
	public static void shareTopicWithImages(Activity activity, ArticleDetail detail, String sName, String[] picUrl) {	
		StringBuilder builder = null;
		String title = null;
		// Without images the text is the excerpt alone and sName is ignored.
		if(picUrl == null) {
			picUrl = new String[] { "http://api.app.example/statics/appimg/logo_144.png" };
			title = detail.title;
			builder = new StringBuilder(detail.excerpt);
		} else {
			title = detail.title;
			// With sName null this gives "#娱乐圈圈#【title】excerpt"; only the "在" joiner is dropped
			// along with the name.
			builder = new StringBuilder(sName == null ? "" : (sName + "在")).append("娱乐圈圈")
					.insert(0, "#").append("#").append("【")
					.append(detail.title).append("】")
					.append(detail.excerpt);
		}
		
		// The title is detail.title in both branches; only the text and images differ.
		Yule.getInstance().getImageLoader().shareToQzone(activity, title,
				detail.shareUrl, builder.toString(), picUrl);
	}

	/**
	 * A null or empty images array falls back to the logo.
	 */
	public static void shareFeedToTimeline(Activity activity, PollArticle detail) {
		String picUrl;
		// Only the first image is shared.
		if (detail.images == null || detail.images.length == 0) {
			picUrl = "http://api.app.example/statics/appimg/logo_144.png";
		} else {
			picUrl = detail.images[0].getUrl();
		}
		
		// Passes flag 1; shareFeedToFriend passes 0 and is otherwise the same.
		Yule.getInstance().getImageLoader().shareWeixinFromUrl(detail.title, detail.excerpt, 
				1, detail.shareUrl, picUrl, activity);
	}

	public static void shareFeedToFriend(Activity activity, PollArticle detail) {
		String picUrl ;
		if (detail.images == null || detail.images.length == 0) {
			picUrl = "http://api.app.example/statics/appimg/logo_144.png";
		} else {
			picUrl = detail.images[0].getUrl();
		}
		
		Yule.getInstance().getImageLoader().shareWeixinFromUrl(detail.title, detail.excerpt, 
				0, detail.shareUrl, picUrl, activity);
	}

	/**
	 * Like shareFeedToTimeline, this also treats an empty images array as having no image.
	 */
	public static void shareFeed(Activity activity, PollArticle detail) {
		// Title "T" and excerpt "E" give "#T#E".
		final StringBuilder builder = new StringBuilder("#")
				.append(detail.title)
				.append("#")
				.append(detail.excerpt);
		final String url = detail.shareUrl;
		
		String picUrl = (detail.images == null || detail.images.length == 0) ? 
				"http://api.app.example/statics/appimg/logo_144.png" :
				detail.images[0].getUrl();
		
		Yule.getInstance().getImageLoader().shareWebPage(activity, builder.toString(), 
				new StringBuilder().append(url).append(" （分享自@示例账号 ）").toString(), picUrl);
	}

	public static void shareFeedWithImages(Activity activity,
			PollArticle detail) {
		// collectFeedImages never returns an empty array, so Qzone always receives at least the
		// logo.
		String[] picUrl = collectFeedImages(detail);
		
		Yule.getInstance().getImageLoader().shareToQzone(activity, detail.title,
				detail.shareUrl, detail.excerpt, picUrl);
	}
	
	/**
	 * Battle shares use model.content where the article methods use excerpt.
	 */
	public static void shareBattleToTimeline(Activity activity, PublishedTopicShareInfo model) {
		String picUrl;
		if (model.images == null || model.images.length == 0) {
			picUrl = "http://api.app.example/statics/appimg/logo_144.png";
		} else {
			picUrl = model.images[0].getUrl();
		}
		
		Yule.getInstance().getImageLoader().shareWeixinFromUrl(model.title, model.content, 
				1, model.shareUrl, picUrl, activity);		
	}

	public static void shareBattleToFriend(Activity activity, PublishedTopicShareInfo model) {
		String picUrl;
		if (model.images == null || model.images.length == 0) {
			picUrl = "http://api.app.example/statics/appimg/logo_144.png";
		} else {
			picUrl = model.images[0].getUrl();
		}
		
		Yule.getInstance().getImageLoader().shareWeixinFromUrl(model.title, model.content, 
				0, model.shareUrl, picUrl, activity);
	}

	/**
	 * A type of 1 yields "PK" and any other value yields "讨论".
	 */
	public static void shareBattle(Activity activity, PublishedTopicShareInfo model) {		
		// type 1 with title "T" gives the prefix, then "PK:T".
		final StringBuilder builder = new StringBuilder("我在娱乐圈圈发起了八卦")
				.append(model.type == 1 ? "PK" : "讨论")
				.append(":")
				.append(model.title);
		final String url = model.shareUrl;
		
		String picUrl = (model.images == null || model.images.length == 0) ?
				"http://api.app.example/statics/appimg/logo_144.png" : 
				model.images[0].getUrl();
		
		Yule.getInstance().getImageLoader().shareWebPage(activity, builder.toString(),
				new StringBuilder().append(url).append(" （分享自@示例账号 ）").toString(),
				picUrl);
	}

	public static void shareBattleWithImages(Activity activity, PublishedTopicShareInfo model) {
		String[] picUrl = collectBattleImages(model);
		
		// The image list comes from collectBattleImages, so it holds at least one URL.
		Yule.getInstance().getImageLoader().shareToQzone(activity, model.title, model.shareUrl, model.content, picUrl);
	}
	
	/**
	 * Returns one URL per image, in order. A null or empty array yields a one-element array
	 * holding the logo, so the result is never empty.
	 */
	private static String[] collectBattleImages(PublishedTopicShareInfo detail) {
		String[] images;
		// "<= 0" can only mean an empty array here, since lengths are never negative.
		if (detail.images == null || detail.images.length <= 0) {
			images = new String[] { "http://api.app.example/statics/appimg/logo_144.png" };
		} else {
			images = new String[detail.images.length];
			for (int i = 0; i < images.length; i++) {
				// URLs keep the order of the source images.
				images[i] = detail.images[i].getUrl();
			}
		}		
		return images;
	}

	/**
	 * Same logic as collectBattleImages, for PollArticle.
	 */
	private static String[] collectFeedImages(PollArticle detail) {
		String[] images;
		if (detail.images == null || detail.images.length <= 0) {
			images = new String[] { "http://api.app.example/statics/appimg/logo_144.png" };
		} else {
			images = new String[detail.images.length];
			for (int i = 0; i < images.length; i++) {
				images[i] = detail.images[i].getUrl();
			}
		}		
		return images;
	}

	/* 行程 */
	public static void shareItinerarySummary(Activity activity, SharePanel panel) {
		// Unlike the other itinerary methods, this only checks the avatar for null. An empty
		// avatar string is passed through unchanged.
		String title = new StringBuilder().append(panel.reportText.text).append("最新行程").toString();
		// The leading empty append adds nothing; the text is the star name followed by the fixed
		// promo sentence.
		String text = new StringBuilder().append("").append(panel.reportText.text).append("最新行程，分享给大家！最全面的明星资讯，最新的明星行程应有尽有！").toString();
		String[] images = { panel.reportText.avatar == null ? "http://api.app.example/statics/appimg/logo_144.png"
				:panel.reportText.avatar };
		
		// The link is passed bare, without the attribution suffix the shareWebPage variants add.
		Yule.getInstance().getImageLoader().shareToQzone(activity, title, 
				panel.reportText.url, text, images);
	}

	public static void shareItineraryToTimeline(Activity activity, SharePanel panel) {
		// The title carries the whole promo sentence, ending with a space; the link gets the
		// attribution suffix.
		String title = new StringBuilder().append(panel.reportText.text).append("最新行程，分享给大家！最全面的明星资讯，最新的明星行程应有尽有！ ").toString();
		String url = new StringBuilder().append(panel.reportText.url)
				.append("（分享自@示例账号 ）").toString();
		String picUrl = panel.reportText.avatar;
		if (picUrl == null || picUrl.length() == 0) {
			picUrl = "http://api.app.example/statics/appimg/logo_144.png";
		}
		
		Yule.getInstance().getImageLoader().shareWebPage(activity, title, url, picUrl);
	}

	/**
	 * Passes 1 to shareWebPage, the same value the *ToTimeline methods use, despite the "Friend"
	 * name. shareItinerary passes 0.
	 */
	public static void shareItineraryToFriend(Activity activity, SharePanel panel) {
		String picUrl = panel.reportText.avatar;
		if (picUrl == null || picUrl.length() == 0) {
			picUrl = "http://api.app.example/statics/appimg/logo_144.png";
		}
		
		String text = new StringBuilder().append("关于").append(panel.reportText.text).append("最全的新闻行程，推荐给大家。").toString();
		// Title is "<name>最新行程" and text "关于<name>…"; shareItinerary builds the same strings.
		Yule.getInstance().getImageLoader().shareWeixinFromUrl(new StringBuilder().append(panel.reportText.text).append("最新行程").toString(), 
				text, 
				1, panel.reportText.url, picUrl, activity);
	}

	public static void shareItinerary(Activity activity, SharePanel panel) {
		String picUrl = panel.reportText.avatar;
		if (picUrl == null || picUrl.length() == 0) {
			picUrl = "http://api.app.example/statics/appimg/logo_144.png";
		}
		
		String text = new StringBuilder().append("关于").append(panel.reportText.text).append("最全的新闻行程，推荐给大家。").toString();
		// Identical to shareItineraryToFriend except that it passes flag 0.
		Yule.getInstance().getImageLoader().shareWeixinFromUrl(new StringBuilder().append(panel.reportText.text).append("最新行程").toString(), 
				text, 
				0, panel.reportText.url, picUrl, activity);
	}
}
