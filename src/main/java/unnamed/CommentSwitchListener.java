/*
 * Saves each change of MessageSettingFm's comment toggle to AppPrefs as the receive-comment
 * setting, with no other side effect.
 */
package unnamed;

class CommentSwitchListener implements CheckedCallback {
    
    final MessageSettingFm owner;
    
    CommentSwitchListener(MessageSettingFm owner) {
        this.owner = owner;
    }

    @Override
    public void onToggle(boolean paramBoolean) {
        AppPrefs.getInstance().setReceiveCommentEnabled(paramBoolean);
    }

}
