/*
 * Keeps one pager per topic list type and turns page requests into cache helper calls. Type 2 goes
 * to queueSyncAction, other types go to queueDeleteAction with the type, and cached topics come
 * from loadCachedTopics.
 */
package unnamed;

import android.content.Context;

import com.zenravio.yule.base.Yule;

import java.util.List;

/**
 * One cache per type (0 to 2); any other type throws ArrayIndexOutOfBounds. The page index is
 * shared by refresh and loadMore.
 */
public class TopicListCache {
	private int type, pageIndex;
	private static final TopicListCache instances[] = new TopicListCache[3];

	private TopicListCache(int type) {
		this.type = type;
	}

	public static TopicListCache getInstance(int type) {
		if (instances[type] == null)
			instances[type] = new TopicListCache(type);
		return instances[type];
	}

	private void requestPage(int maxId, DataCallback callback) {
		if (type == 2) {
			Yule.getCacheHelper().queueSyncAction(pageIndex, maxId, callback);
		} else {
			Yule.getCacheHelper().queueDeleteAction(type, pageIndex, maxId, callback);
		}
	}

	public List getCachedList(Context context) {
		return Yule.getCacheHelper().loadCachedTopics(type);
	}

	/**
	 * The page is raised before the request, so a refresh followed by two loadMore calls asks for
	 * pages 1, 2 and 3; a failed request still keeps the raised page.
	 */
	public void loadMore(int maxId, DataCallback callback) {
		pageIndex++;
		requestPage(maxId, callback);
	}

	public void refresh(DataCallback callback) {
		// A refresh resets to page 1 with maxId 0, and loadMore then increments from that page.
		pageIndex = 1;
		requestPage(0, callback);
	}
}
