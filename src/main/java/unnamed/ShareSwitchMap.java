package unnamed;

class ShareSwitchMap
{

    static final int $SwitchMap$unnamed$Action[];

    static 
    {
        $SwitchMap$unnamed$Action = new int[Action.values().length];
        try
        {
            $SwitchMap$unnamed$Action[Action.SINA.ordinal()] = 1;
        }
        catch(NoSuchFieldError nosuchfielderror2) { }
        try
        {
            $SwitchMap$unnamed$Action[Action.WEIXIN.ordinal()] = 2;
        }
        catch(NoSuchFieldError nosuchfielderror1) { }
        try
        {
            $SwitchMap$unnamed$Action[Action.QQ.ordinal()] = 3;
        }
        catch(NoSuchFieldError nosuchfielderror) { }
    }
}
