/*
 * Holds display and sign-in settings for share platforms, plus a static lookup that maps each
 * SharePlatform to one such settings object. Callers build an object with the chained setters,
 * each of which returns this, then register it with put so that code elsewhere can fetch it with
 * get. The map is shared by every caller in the process, and the objects in it stay mutable, so a
 * setter called after registration changes what later get calls return.
 */
package unnamed;

import java.util.EnumMap;

public class AppConfigRegistry {
    /**
     * EnumMap keeps one entry per platform: a second put for the same platform replaces the first,
     * and a null platform key is rejected with NullPointerException.
     */
    private static EnumMap<SharePlatform, AppConfigRegistry> configs = new EnumMap<>(SharePlatform.class);
    
    public static AppConfigRegistry get(SharePlatform platform) {
        // Returns null for a platform that was never registered, so callers must check before
        // reading any settings.
        return configs.get(platform);
    }
    
    public static void put(SharePlatform platform, AppConfigRegistry config) {
        configs.put(platform, config);
    }
    
    private String name;
    private String label;
    private String icon;
    private String color;
    private String summary;
    
    public AppConfigRegistry setName(String name) {
        this.name = name;
        return this;
    }
    
    public String getName() {
        return name;
    }
    
    public AppConfigRegistry setLabel(String label) {
        this.label = label;
        return this;
    }
    
    public String getLabel() {
        return label;
    }
    
    public AppConfigRegistry setIcon(String icon) {
        this.icon = icon;
        return this;
    }
    
    public String getIcon() {
        return icon;
    }
    
    public AppConfigRegistry setSummary(String summary) {
        this.summary = summary;
        return this;
    }
    
    public String getSummary() {
        return summary;
    }
    
    public AppConfigRegistry setColor(String color) {
        this.color = color;
        return this;
    }
    
    public String getColor() {
        return color;
    }

    // The platform's sign-in settings, read by its share handler.
    private String appId;
    private String appKey;
    private String appSecret;
    private String redirectUrl;
    private String scope;

    public AppConfigRegistry setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public AppConfigRegistry setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public String getAppKey() {
        return appKey;
    }

    public AppConfigRegistry setAppSecret(String appSecret) {
        this.appSecret = appSecret;
        return this;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public AppConfigRegistry setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
        return this;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public AppConfigRegistry setScope(String scope) {
        this.scope = scope;
        return this;
    }

    public String getScope() {
        return scope;
    }
}
