/*
 * Callback through which a page pushes a title string to its host.
 */
package unnamed;

public abstract interface TitleListener
{
	public abstract void setTitle(String title);
}
