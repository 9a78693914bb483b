/*
 * Saves each change of MessageSettingFm's star-trip toggle to AppPrefs, with no other side effect.
 */
package unnamed;

class StarTripSwitchListener implements CheckedCallback {
    
    final MessageSettingFm owner;
    
    StarTripSwitchListener(MessageSettingFm owner) {
        this.owner = owner;
    }

    @Override
    public void onToggle(boolean paramBoolean) {
        AppPrefs.getInstance().setStarTripEnabled(paramBoolean);
    }

}
