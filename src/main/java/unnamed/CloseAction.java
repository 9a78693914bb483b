/*
 * Takes no arguments; what closing means is up to the implementer.
 */
package unnamed;

/**
 * Run when a view is flipped away, e.g. to close its screen.
 */
public interface CloseAction {
	void close();
}
