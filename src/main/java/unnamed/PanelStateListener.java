package unnamed;

/**
 * Told by a ListenerHeightChangeView when the input panel opens (1) or closes (0).
 */
public interface PanelStateListener {
	void onHeightChanged(int state);
}
