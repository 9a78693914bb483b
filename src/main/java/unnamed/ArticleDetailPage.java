/*
 * Groups one article with its hot comments, comments, related articles and topics.
 */
package unnamed;

import java.util.List;

public class ArticleDetailPage {
    public ArticleDetail article;
    public List hotComments;
    public List comments;
    public List relatedArticles;
    public List topics;
}
