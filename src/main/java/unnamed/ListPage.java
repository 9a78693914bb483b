/*
 * Holds one page of list items plus extras, with page numbering starting at 1.
 */
package unnamed;

import java.util.List;

public class ListPage {
    public int page = 1;
    public List items;
    public List extras;
}
