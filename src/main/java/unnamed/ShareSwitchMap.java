/*
 * Table from each SharePlatform ordinal to a small case number (SINA 1, WEIXIN 2, QQ 3) for
 * switching on the platform; any other constant maps to 0.
 */
package unnamed;

class ShareSwitchMap
{

    static final int $SwitchMap$unnamed$Action[];

    static 
    {
        $SwitchMap$unnamed$Action = new int[SharePlatform.values().length];
        try
        {
            // A missing constant raises NoSuchFieldError, which is caught so the remaining entries
            // are still filled.
            $SwitchMap$unnamed$Action[SharePlatform.SINA.ordinal()] = 1;
        }
        catch(NoSuchFieldError nosuchfielderror2) { }
        try
        {
            $SwitchMap$unnamed$Action[SharePlatform.WEIXIN.ordinal()] = 2;
        }
        catch(NoSuchFieldError nosuchfielderror1) { }
        try
        {
            $SwitchMap$unnamed$Action[SharePlatform.QQ.ordinal()] = 3;
        }
        catch(NoSuchFieldError nosuchfielderror) { }
    }
}
