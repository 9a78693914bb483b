/*
 * Saves each change of MessageSettingFm's head-notification toggle to AppPrefs, with no other side
 * effect.
 */
package unnamed;

class YuleHeadSwitchListener implements CheckedCallback {
    
    final MessageSettingFm owner;
    
    YuleHeadSwitchListener(MessageSettingFm owner) {
        this.owner = owner;
    }

    @Override
    public void onToggle(boolean paramBoolean) {
        AppPrefs.getInstance().setYuleHeadEnabled(paramBoolean);
    }
}
