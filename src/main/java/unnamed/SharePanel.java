/*
 * Holds a share panel's state and creates the share and report texts that point back to it.
 */
package unnamed;

import java.util.List;

public class SharePanel {
    public boolean enabled;
    public List items;
    public ShareText shareText = new ShareText(this);
    public ReportText reportText = new ReportText(this);

}
