/*
 * Holds one article or topic together with the permission fetched for it, and runs loading and
 * take-down actions for it. setData stores the item and looks up permission from its section ids.
 * load and loadWithCover pass the permission flag and callback to the loadRemotePage and
 * loadRemote hooks, which are empty here. The callback's onRefresh calls takeDownTopic or
 * takeDownNews depending on isTopic; both need a logged-in user and permission.sid. reset clears
 * both fields.
 */
package unnamed;

import com.zenravio.yule.base.Yule;

public abstract class ContentListLoader {
    /**
     * Null until fetchPage runs for a logged-in user, and null again after reset; the take-down
     * methods dereference it.
     */
    PermissionState permission = null;

    ActionCallback callback = new LoadRetryCallback(this);

    Article data;
    /**
     * Decides the cast used in setData and which take-down the callback runs.
     */
    boolean isTopic;

    public ContentListLoader(boolean isTopic) {
        this.isTopic = isTopic;
    }

    public void load() {
        // Casting null succeeds, so this only detects missing data and shows a loading toast.
        if ((PollArticle) data == null) {
            ToastUtil.showToast("话题加载中...");
        } else {
            boolean hasPermission = permission != null && permission.granted;
            loadRemotePage(hasPermission, callback);
        }
    }

    public void setData(Article data) {
        this.data = data;
        int[] ids;
        if (isTopic)
            ids = ((PollArticle) data).sectionIds;
        else
            ids = ((ArticleDetail) data).sectionIds;
        // The return value is dropped; the lookup matters only for the permission it stores.
        fetchPage(ids);
    }

    public void loadWithCover(String defaultCover) {
        if (this.data == null) {
            ToastUtil.showToast("话题加载中...");
        } else {
            final ArticleDetail data = ((ArticleDetail) this.data);

            boolean hasPermission = (permission != null && permission.granted);
            String cover;
            // The cover is the first image; if there are none, a non-empty defaultCover; otherwise
            // null.
            if (data.images != null && data.images.length > 0)
                cover = data.images[0].getUrl();
            else {
                if (defaultCover != null && defaultCover.length() > 0)
                    cover = defaultCover;
                else
                    cover = null;
            }

            // With no images and an empty defaultCover, the list holds one fixed logo URL; with
            // two images, it holds both image URLs.
            String[] urls = null;
            if (data.images != null && data.images.length > 0) {
                urls = new String[data.images.length];
                Image[] media = data.images;
                for (int i = 0; i < media.length; i++)
                    urls[i] = media[i].getUrl();
            } else if (cover != null) {
                urls = new String[] {cover};
            } else {
                urls = new String[] {"http://api.newsapp.example/statics/appimg/logo_144.png"};
            }
            loadRemote(cover, urls, hasPermission, callback);
        }
    }

    public abstract void onItemRemoved();

    public void loadRemote(String contentlink, String[] logopic, boolean canshare, ActionCallback callback) {

    }

    public void loadRemotePage(boolean hasPermission, ActionCallback callback) {

    }

    public boolean fetchPage(final int[] sectionIds) {
        boolean hasPermission = false;
        // When logged out, the result stays false and permission keeps its previous value.
        if (UserSessionUtils.isLoggedIn()) {
            permission = PermissionManager.getInstance().getFriendPermission(UserSessionUtils.getCurrentUser().uid, sectionIds);
            if (permission != null && permission.granted)
                hasPermission = true;
        }
        return hasPermission;
    }

    /**
     * Needs news data from setData and a non-null permission; on success the callback ends in
     * onItemRemoved.
     */
    public void takeDownNews() {
        int newsId = ((ArticleDetail) data).id;
        Yule.getCacheHelper().queueKeywordAction(UserSessionUtils.getCurrentUser().uid, permission.sid,
                newsId, new NewsTakeDownCallback(this, newsId));
    }

    public void takeDownTopic() {
        int topicId = ((PollArticle) data).id;
        Yule.getCacheHelper().queueQueryByKey(UserSessionUtils.getCurrentUser().uid, permission.sid,
                topicId, new TopicTakeDownCallback(this, topicId));
    }

    public void reset() {
        permission = null;
        data = null;
    }
}
