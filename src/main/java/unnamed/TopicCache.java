/*
 * Process-wide singleton for topic lookups. getCachedTopic reads the stored copy through the cache
 * helper. loadTopic answers synchronously when the held topic's id matches; otherwise it drops the
 * held topic and queues a request that reports to the callback.
 */
package unnamed;

import com.zenravio.yule.base.Yule;

public class TopicCache {
    private static TopicCache instance;

    private PollArticle topic;

    public static TopicCache getInstance() {
        if (instance == null) {
            instance = new TopicCache();
        }
        return instance;
    }

    private TopicCache() {
    }

    public PollArticle getCachedTopic(int topicId) {
        return Yule.getCacheHelper().loadCachedTopic(topicId);
    }

    public void loadTopic(int topicId, DataCallback<PollArticle> callback) {
        if (topic != null && topic.id == topicId) {
            callback.onSuccess(topic);
        } else {
            topic = null;
            Yule.getCacheHelper().queueMarkAction(topicId, callback);
        }
    }
}
