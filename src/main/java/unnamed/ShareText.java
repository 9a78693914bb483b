/*
 * Holds the share content fields, including image and icon urls, for the owning SharePanel.
 */
package unnamed;

public class ShareText {
    public String title;
    public String subtitle;
    public String url;
    public String imageUrl;
    public String iconUrl;
    public String text;

    final SharePanel owner;

    public ShareText(SharePanel sharePanel) {
        owner = sharePanel;
    }
}
