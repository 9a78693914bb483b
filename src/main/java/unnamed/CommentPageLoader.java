/*
 * Pages through one topic's comments. There is one loader per type, 0 or 1, kept in a static
 * two-slot array and replaced when the topic id changes. loadFirstPage resets to page 1 with last
 * id 0. loadNextPage advances the page and sends the id of the last comment collected. Results
 * accumulate in comments through CommentPageCallback.
 */
package unnamed;

import com.zenravio.yule.base.Yule;

import java.util.ArrayList;
import java.util.List;

public class CommentPageLoader {

    // 分页从1开始
    private int page = 0;

    private int lastId = 0;

    private int topicId;

    private final int type;

    List comments = new ArrayList();

    private static CommentPageLoader[] instances = new CommentPageLoader[2];

    private CommentPageLoader(int topicId,int type) {
        super();
        this.type = type;
        this.topicId = topicId;
    }

    public static CommentPageLoader getInstance(int topicId,int type) {
        // type indexes the array, so only 0 and 1 are valid; any other value throws
        // ArrayIndexOutOfBoundsException.
        if (instances[type] == null) {
            instances[type] = new CommentPageLoader(topicId,type);
        } else if(instances[type].topicId != topicId){
            // 每次获取的时候判断topicId 是否发生变化，发生变化 直接new一个
            instances[type] = new CommentPageLoader(topicId,type);
        }
        return instances[type];
    }

    /**
     * 请求评论列表
     * 
     */
    private void requestPage(int type, DataCallback callback) {
        Yule.getCacheHelper().queueArticleAction(topicId,type, page, lastId,
                new CommentPageCallback(this, callback));
    }

    public List getCachedComments() {
        return Yule.getCacheHelper().loadCachedComments(topicId,type);
    }

    public void loadFirstPage(DataCallback callback) {
        this.page = 1;
        lastId = 0;
        // 异步请求
        requestPage(type, callback);
    }

    public void loadNextPage(DataCallback callback) {
        page++;

        // 获取最后一项的ID
        int size = comments.size();
        int targetId;
        // An empty list sends lastId 0, the same as a first page; if the last collected comment
        // has id 875, lastId becomes 875.
        if (size == 0) {
            targetId = 0;
        } else {
            Comment lastItem = (Comment) comments.get(size - 1);
            targetId = lastItem.id;
        }
        this.lastId = targetId;
        requestPage(type, callback);
    }
}
