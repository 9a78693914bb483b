/*
 * Callback an EllipsizingTextView uses to report when its text goes from whole to cut off, or
 * back.
 */
package unnamed;

/**
 * Told when an EllipsizingTextView starts or stops cutting its text.
 */
public interface EllipsizeListener {
	void onEllipsizeChanged(boolean ellipsized);
}
