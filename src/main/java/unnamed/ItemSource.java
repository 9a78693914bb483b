/*
 * An indexed item list exposing a title and subtitle per position.
 */
package unnamed;

public interface ItemSource {

	int getCount();
	String getTitle(int index);
	String getSubtitle(int index);
	boolean hasTitles();
}
