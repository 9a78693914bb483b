/*
 * Holds the report text fields for a share panel and keeps a reference to the owning SharePanel.
 */
package unnamed;

public class ReportText {
    public String title;
    public String subtitle;
    public String url;
    public String text;
    public String avatar;

    final SharePanel owner;

    public ReportText(SharePanel sharePanel) {
        owner = sharePanel;
    }
}
