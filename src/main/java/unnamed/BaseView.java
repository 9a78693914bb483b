package unnamed;

/**
 * Common base of the comment input bars (DiscussBar, DiscussBarController).
 */
public abstract class BaseView
{
}
