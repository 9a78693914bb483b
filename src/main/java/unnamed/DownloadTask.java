/*
 * Runs an offline download on an AsyncTask. It fetches channel lists, star categories, articles,
 * topics and discussions through the cache helper and stores their images in the file cache.
 * runDownload splits progress into the phases 0 to 0.3, 0.3 to 0.9, 0.9 to 0.95 and 0.95 to 1.
 * Most list steps take a start and a span, report 5% of the span after their fetch and divide the
 * rest evenly among entries. Helpers return 0 on success, -13 on IOException and -14 on
 * JSONException, and pass -11 up; only -11 stops the run, which then ends with -1.
 */
package unnamed;

import android.os.AsyncTask;

import com.zenravio.yule.base.Yule;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

class DownloadTask
        extends AsyncTask {

    /**
     * Supplies the listener that each UI-thread callback checks for null before use.
     */
    final OfflineDownloader downloader;

    DownloadTask(OfflineDownloader offlinedownloader) {

        super();
        downloader = offlinedownloader;
    }

    /**
     * Fetches the channel list, then downloads the header category (id 0) and each channel's
     * category in equal slots. With f=0, f1=0.3 and 4 channels, 0.015 is reported after the fetch
     * and each of the 5 slots is 0.285 / 5 = 0.057 wide.
     */
    private int downloadChannels(float f, float f1) {
        int j = 0;
        List<Channel> list = new ArrayList<Channel>();
        int l = 0;
        try {
            l = Yule.getCacheHelper().loadChannelList(list).getCode();
        } catch (IOException e) {
            j = -13;
            e.printStackTrace();
            return j;
        } catch (JSONException e) {
            j = -14;
            e.printStackTrace();
            return j;
        }

        // A -11 from the list fetch skips this whole phase and is passed up.
        if (l != -11) {

            float f2 = f + f1 * 0.05F;
            float f3 = f1 * 0.95F;
            int i1;
            if (list == null) {
                i1 = 0;
            } else {
                i1 = list.size();
            }

            float f4 = f3 / (float) (i1 + 1);
            publishProgress(new Float[]{Float.valueOf(f2)});
            downloadCategory(true, 0, f2, f4);

            float f5 = f2 + f4;
            publishProgress(new Float[]{Float.valueOf(f5)});
            for (int k = 0; k < i1; k++) {
                Channel channel = list.get(k);
                // Only -11 from a category ends the loop; other results move on to the next
                // channel.
                if (downloadCategory(true, channel.id, f5, f4) == -11) {
                    return -11;
                }
                f5 += f4;
                publishProgress(new Float[]{Float.valueOf(f5)});
            }
            return j;
        }
        return -11;
    }

    /**
     * Caches what a topic's detail and its two discussion pages reference. It reports no progress
     * of its own, since it runs inside a caller's slot.
     */
    private int downloadDetail(int i) {
        int k;
        List<HotComment> list = null;
        PollArticle apollarticle[] = null;
        try {
            // loadTopic fills this one-element array as an out value; a null entry skips the image
            // caching below.
            apollarticle = new PollArticle[1];
            k = Yule.getCacheHelper().loadTopic(i, apollarticle).getCode();
            if (k == -11)
                return -11;
            if (apollarticle[0] != null) {
                cacheUrl(apollarticle[0].userAvatar);
                for (int l = 0; l < apollarticle[0].images.length; l++)
                    cacheResource(apollarticle[0].images[l]);

                if (apollarticle[0].supports != null) {
                    for (int l1 = 0; l1 < apollarticle[0].supports.length; l1++)
                        cacheUrl(apollarticle[0].supports[l1].avatar);

                }
                if (apollarticle[0].opposes != null) {
                    for (int i2 = 0; i2 < apollarticle[0].opposes.length; i2++)
                        cacheUrl(apollarticle[0].opposes[i2].avatar);

                }
            }
            list = new ArrayList<HotComment>();
            // Discussion pages are fetched with second argument 1, then 0. For each comment, the
            // avatar and only the first image are cached.
            k = Yule.getCacheHelper().loadDiscussionPage(i, 1, list).getCode();
            if (k == -11)
                return -11;
            if (list != null) {
                for (int j1 = 0; j1 < list.size(); j1++) {
                    HotComment hotcomment1 = list.get(j1);
                    cacheUrl(hotcomment1.avatar);
                    if (hotcomment1.images.length > 0)
                        cacheUrl(hotcomment1.images[0].url);
                }

            }
            list = new ArrayList<HotComment>();
            k = Yule.getCacheHelper().loadDiscussionPage(i, 0, list).getCode();
            if (k == -11)
                return -11;
            if (list != null) {
                for (int k1 = 0; k1 < list.size(); k1++) {
                    HotComment hotcomment = (HotComment) list
                            .get(k1);
                    cacheUrl(hotcomment.avatar);
                    if (hotcomment.images.length > 0)
                        cacheUrl(hotcomment.images[0].url);
                }

            }
            return 0;
        } catch (IOException ioexception) {
            k = -13;
            ioexception.printStackTrace();
            return k;
        } catch (JSONException jsonexception) {
            k = -14;
            jsonexception.printStackTrace();
            return k;
        }
    }

    /**
     * Caches up to three images per item of the list loaded for i, plus the full detail of type 1
     * items, in equal shares of the 95% left after the fetch.
     */
    private int downloadSubItems(int i, float f, float f1) {
        int i1 = 0;
        List<TypedFeedItem> list = new ArrayList<TypedFeedItem>();
        int j1 = -1;
        float f2;
        float f3;

        try {
            if (Yule.getCacheHelper().loadStarsByPage(i, list).getCode() == -11) {
                return -11;
            }

            f2 = f + f1 * 0.05F;
            f3 = f1 * 0.95F;
            publishProgress(new Float[]{Float.valueOf(f2)});
        } catch (IOException ioexception) {
            i1 = -13;
            ioexception.printStackTrace();
            return i1;
        } catch (JSONException jsonexception) {
            i1 = -14;
            jsonexception.printStackTrace();
            return i1;
        }

        int k;
        int l;
        float f4;
        if (list == null) {
            k = 0;
        } else {
            k = list.size();
        }

        f4 = f3 / (float) k;
        for (l = 0; l < k; l++) {
            TypedFeedItem feeditem = list.get(l);
            int i2 = Math.min(feeditem.item.images.length,
                    3);
            for (int j2 = 0; j2 < i2; j2++)
                cacheResource(feeditem.item.images[j2]);

            // The 30% mark of the item's slot is reported once its images are cached, before any
            // detail download.
            publishProgress(new Float[]{
                    Float.valueOf(f2 + f4 * 0.3F)});
            if (feeditem.type == 1)
                j1 = downloadDetail(feeditem.item.id);
            if (j1 == -11) {
                i1 = -11;
                break;
            }
            f2 += f4;
            publishProgress(new Float[]{Float.valueOf(f2)});
        }

        return i1;
    }

    /**
     * Caches one channel category (flag true) or star category (flag false). That covers the first
     * image and linked article of each list item, then up to three images and the article or
     * detail of each extra. With f1=0.1, 3 items and 2 extras, each entry gets 0.095 / 5 = 0.019
     * of progress.
     */
    private int downloadCategory(boolean flag, int id, float f, float f1) {
        int l = -1;
        ListPage listpage = new ListPage();
        ListQuery listquery;
        if (flag)
            listquery = ListQuery.CHANNEL;
        else
            listquery = ListQuery.STAR;
        try {
            if (Yule
                    .getCacheHelper()
                    .loadNewsChannelBanners(
                            listquery,
                            id, listpage).getCode() == -11)
                return -11;

            float f2 = f + f1 * 0.05F;
            publishProgress(new Float[]{Float.valueOf(f2)});
            int i1 = listpage.items.size();
            float f3 = (f1 * 0.95F)
                    / (float) (i1 + listpage.extras.size());

            for (int j = 0; j < i1; j++) {
                FeedItem feeditem = (FeedItem) listpage.items
                        .get(j);
                if (feeditem != null && feeditem.images != null
                        && feeditem.images.length > 0)
                    cacheResource(feeditem.images[0]);
                publishProgress(new Float[]{Float.valueOf(f2
                        + f3 * 0.3F)});

                int result = 0;
                // Action type 5 carries an article id as text in info. Any exception from parsing
                // it or downloading the article is logged and counted as 0, so the loop goes on.
                if (feeditem.action.actionType == 5
                        && !StringUtil
                        .isEmpty(feeditem.action.info))
                    try {
                        result = downloadArticle(Integer.valueOf(feeditem.action.info).intValue());
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        result = 0;
                    }

                if (result == -11)
                    return -11;
                f2 += f3;
                publishProgress(new Float[]{Float.valueOf(f2)});
            }

            for (int k = 0; k < listpage.extras.size(); k++) {
                TypedFeedItem feeditem1 = (TypedFeedItem) listpage.extras
                        .get(k);
                int l1 = Math.min(
                        feeditem1.item.images.length, 3);
                for (int j1 = 0; j1 < l1; j1++)
                    cacheResource(feeditem1.item.images[j1]);

                publishProgress(new Float[]{Float
                        .valueOf(f2 + f3 * 0.3F)});
                // Type 0 extras are downloaded as articles and type 1 as topic details; other
                // types only get their images cached.
                if (feeditem1.type == 0)
                    l = downloadArticle(feeditem1.item.id);
                else if (feeditem1.type == 1)
                    l = downloadDetail(feeditem1.item.id);

                if (l == -11)
                    return -11;

                f2 += f3;
                publishProgress(new Float[]{Float.valueOf(f2)});
            }

            return 0;
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
            return -13;
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
            return -14;
        }
    }

    /**
     * Skips null or empty URLs and files already present. Download failures are logged instead of
     * thrown, so one bad image does not stop the run.
     */
    private void cacheResource(Image image) {
        if (image == null || image.getUrl().length() <= 0)
            return;
        FileKey fileref = new FileKey(image.getUrl());
        try {
            if (!Yule.getCacheHelper().getCache().getFileForKey(fileref)
                    .exists())
                Yule.getCacheHelper().getCache().downloadToCache(fileref);

        } catch (IOException ioexception) {
            ioexception.printStackTrace();
        }
    }

    /**
     * Same as cacheResource, but for a plain URL string such as an avatar.
     */
    private void cacheUrl(String s) {
        if (s == null || s.length() <= 0)
            return;
        FileKey fileref = new FileKey(s);
        try {
            if (!Yule.getCacheHelper().getCache().getFileForKey(fileref)
                    .exists())
                Yule.getCacheHelper().getCache().downloadToCache(fileref);
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
        }
    }

    /**
     * Refreshes the star accounts and gives each an equal slot: 70% for its star category and 30%
     * for its topic. With f=0.3, f1=0.6 and 3 accounts, reporting starts at 0.33 and each slot is
     * 0.19. The first account's category then covers 0.33 to 0.463 and its topic 0.463 to 0.52.
     */
    private int downloadAllChannels(float f, float f1) {
        int j = 0;
        List<MediaAccount> list = new ArrayList<MediaAccount>();
        try {
            if (Yule.getCacheHelper().refreshStars(list).getCode() == -11) {
                j = -11;
                return j;
            }

            int k;
            int l;
            float f2;
            float f3;
            float f4;
            if (list == null) {
                k = 0;
            } else {
                k = list.size();
            }
            f4 = f + f1 * 0.05F;
            f2 = f1 * 0.95F;
            publishProgress(new Float[]{
                    Float.valueOf(f4)});
            f3 = f2 / (float) k;
            f2 = f4;
            for (l = 0; l < k; l++) {
                int id = list.get(l).id;
                if (downloadCategory(false, id, f2, 0.7F * f3) == -11) {
                    j = -11;
                    break;
                }

                publishProgress(new Float[]{f2 + f3 * 0.7F});
                // The topic result is ignored, so even a -11 here does not end the loop.
                downloadTopic(id, f2 + f3 * 0.7F, f3 - f3 * 0.7F);
                f2 += f3;
                publishProgress(new Float[]{f2});
            }

        } catch (IOException ioexception) {
            j = -13;
            ioexception.printStackTrace();
        } catch (JSONException jsonexception) {
            j = -14;
            jsonexception.printStackTrace();
        }
        return j;
    }

    /**
     * Loads an article and caches the images found in its HTML content. It also caches the avatars
     * of its hot comments and of both comment pages (second argument 1, then 0).
     */
    private int downloadArticle(int id) {
        int j = 0;
        ArticleDetailPage articledetailpage = new ArticleDetailPage();
        try {
            if (Yule.getCacheHelper().loadNews(id, articledetailpage).getCode() == -11) {
                j = -11;
                return j;
            }
            List<Comment> list;
            int k;
            if (articledetailpage.article != null) {
                String s = articledetailpage.article.content;
                // Extracts image URLs from the article HTML; the src value starts 5 characters after
                // "src=" and ends at its own quote, single or double.
                Matcher matcher = Pattern.compile("<[img|IMG].*?src=['|\"](.*?(?:[.gif|.jpg|.png]))['|\"].*?[/]?>").matcher(s);
                while (matcher.find()) {
                    String s1 = matcher.group();
                    // For <img src="a.jpg">, l is 5 and the quote sits at 9, so the substring from
                    // 10 to the next quote yields a.jpg.
                    int l = s1.indexOf("src=");
                    cacheUrl(s1.substring(l + 5, s1.indexOf(s1.charAt(l + 4), l + 5)));
                }
            }
            if (articledetailpage.hotComments != null) {
                for (int i1 = 0; i1 < articledetailpage.hotComments.size(); i1++)
                    cacheUrl(((MediaSource) articledetailpage.hotComments.get(i1)).avatar);

            }
            list = new ArrayList<Comment>();
            k = Yule.getCacheHelper().loadCommentPage(id, 1, list).getCode();
            if (k == -11) {
                return k;
            }

            if (list != null) {
                for (int j1 = 0; j1 < list.size(); j1++)
                    cacheUrl(list.get(j1).avatar);
            }
            list = new ArrayList<Comment>();
            k = Yule.getCacheHelper().loadCommentPage(id, 0, list).getCode();
            if (k == -11)
                return k;
            if (list != null) {
                for (int k1 = 0; k1 < list.size(); k1++)
                    cacheUrl(((Comment) list.get(k1)).avatar);

            }
        } catch (IOException ioexception) {
            j = -13;
            ioexception.printStackTrace();
        } catch (JSONException jsonexception) {
            j = -14;
            jsonexception.printStackTrace();
        }

        return j;
    }

    /**
     * Reports a quarter of the span after the load, after the share icon and after the share
     * image. The last quarter is spread across the item images, and j becomes 0 only when every
     * step is reached without an exception.
     */
    private int downloadTopic(int i, float f, float f1) {
        int j = -13;

        try {
            SharePanel sharepanel = new SharePanel();
            if (Yule.getCacheHelper().loadTrip(i, sharepanel).getCode() == -11)
                return -11;

            float f2 = f + f1 * 0.25F;
            publishProgress(new Float[]{Float.valueOf(f2)});
            cacheUrl(sharepanel.shareText.iconUrl);

            f2 += f1 * 0.25F;
            publishProgress(new Float[]{Float.valueOf(f2)});
            cacheUrl(sharepanel.shareText.imageUrl);

            float f4;
            int k;
            float f3;
            if (sharepanel.items != null) {
                f4 = f2 + f1 * 0.25F;
                publishProgress(new Float[]{Float
                        .valueOf(f4)});
                k = sharepanel.items.size();
                f3 = (f1 * 0.25F) / (float) k;
                f2 = f4;
                for (int l = 0; l < k; l++) {
                    cacheResource(((StarEvent) sharepanel.items
                            .get(l)).image);
                    f2 += f3;
                    publishProgress(new Float[]{Float
                            .valueOf(f2)});
                }
            }

            j = 0;
        } catch (IOException ioexception) {
            j = -13;
            ioexception.printStackTrace();
        } catch (JSONException jsonexception) {
            j = -14;
            jsonexception.printStackTrace();
        }
        return j;

    }

    /**
     * Runs on the background thread. Each phase starts only if the previous one did not return
     * -11, which turns the result into -1. Codes -13 and -14 are not checked, so such phases still
     * count as done and the run can end at 1.0 with 0.
     */
    protected Integer runDownload(Void avoid[]) {

        publishProgress(new Float[]{Float.valueOf(0.0F)});

        Integer result = Integer.valueOf(0);

        int i = downloadChannels(0.0F, 0.3F);
        if (i == -11) {
            result = Integer.valueOf(-1);
        } else {
            publishProgress(new Float[]{Float.valueOf(0.3F)});

            i = downloadAllChannels(0.3F, 0.6F);
            if (i == -11) {
                result = Integer.valueOf(-1);
            } else {
                publishProgress(new Float[]{
                        Float.valueOf(0.9F)});

                i = downloadSubItems(1, 0.9F, 0.05F);
                if (i == -11) {

                    result = Integer.valueOf(-1);
                } else {

                    publishProgress(new Float[]{Float.valueOf(0.95F)});

                    i = downloadSubItems(0, 0.95F, 0.05F);
                    if (i == -11) {
                        result = Integer.valueOf(-1);
                    } else {

                        publishProgress(new Float[]{Float.valueOf(1.0F)});
                    }
                }
            }
        }

        return result;
    }

    /**
     * Result 0 forces a final progress of 1.0 before onFinish; any other result calls onError.
     * Nothing happens when no listener is set.
     */
    protected void onResult(Integer integer) {
        if (downloader.listener != null)
            if (integer.intValue() == 0) {
                downloader.listener.onProgressUpdate(1.0F);
                downloader.listener.onFinish();
            } else {
                downloader.listener.onError();
            }
    }

    protected void onProgress(Float afloat[]) {
        if (downloader.listener != null)
            downloader.listener.onProgressUpdate(afloat[0].floatValue());
    }

    /**
     * These raw AsyncTask overrides only cast and delegate. runDownload runs in the background,
     * while the pre-execute, progress and post-execute hooks run on the UI thread.
     */
    @Override
    protected Object doInBackground(Object aobj[]) {

        return runDownload((Void[]) aobj);
    }

    @Override
    protected void onPostExecute(Object obj) {

        onResult((Integer) obj);
    }

    @Override
    protected void onPreExecute() {
        if (downloader.listener != null)
            downloader.listener.onProgressUpdate(0.0F);

    }

    @Override
    protected void onProgressUpdate(Object aobj[]) {

        onProgress((Float[]) aobj);
    }

}
