/*
 * Shared base for article models, holding the id, title, excerpt and two image arrays.
 */
package unnamed;

public abstract class Article {
    public String title;
    public String excerpt;
    public int id;
    public Image[] images;
    public Image[] thumbImages;

    protected Article() {
    }
}
