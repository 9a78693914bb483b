/*
 * Single-method callback, so TabsTitle can report a tapped tab's index to any receiver.
 */
package unnamed;

/**
 * Told which tab of a TabsTitle was tapped.
 */
public interface TabSelectedListener {
	void onTabSelected(int index);
}
