/*
 * Takes no arguments, so the implementer must already know which data to reload.
 */
package unnamed;

/**
 * Run after an action of a content menu, to refresh what it acted on.
 */
public interface ActionCallback {
	void onRefresh();
}
