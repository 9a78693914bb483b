/*
 * Keeps the paging state for one discussion group and list type: a page number, plus a cursor
 * taken from the id of the last item received. It asks the app's cache helper for pages. Instances
 * are shared statically, one per type (0 or 1, matching the array size), and a request with a
 * different groupId replaces the instance, which resets paging. refresh starts over from page 1
 * and cursor 0; loadNext advances the page, and PageLoadCallback moves the cursor after each
 * result.
 */
package unnamed;

import com.zenravio.yule.base.Yule;

import java.util.List;

public class DataPager {
    private int page;
    private final int type;
    private static DataPager[] instances;
    private int groupId;
    /**
     * Package-visible so that PageLoadCallback can write it.
     */
    int cursor;

    private DataPager(int groupId, int type) {
        this.type = type;
        this.page = 1;
        this.groupId = groupId;
        this.cursor = 0;
    }

    public static DataPager getInstance(int groupId, int type) {
        if (instances == null) {
            instances = new DataPager[2];
        }
        if (instances[type] == null) {
            instances[type] = new DataPager(groupId, type);
        } else if (instances[type].groupId != groupId) {
            instances[type] = new DataPager(groupId, type);
        }
        return instances[type];
    }

    private void requestPage(int type, DataCallback callback) {
        Yule.getCacheHelper().queuePagedQueryAction(groupId, type, page, cursor, new PageLoadCallback(this, callback));
    }

    public List getCachedItems() {
        return Yule.getCacheHelper().loadCachedDiscussions(groupId, type);
    }

    public void refresh(DataCallback callback) {
        this.page = 1;
        this.cursor = 0;
        requestPage(type, callback);
    }

    public void loadNext(DataCallback callback) {
        this.page++;
        requestPage(type, callback);
    }

}
