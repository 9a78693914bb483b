/*
 * Each platform constant carries a display name, which getDisplayName returns for showing to
 * users.
 */
package unnamed;

//支持的分享平台
public enum SharePlatform {
    SINA("新浪微博"),
    QQ("腾讯QQ"),
    WEIXIN("微信");

    private String displayName;

    SharePlatform(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
