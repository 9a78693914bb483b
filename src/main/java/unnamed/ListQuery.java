/*
 * Maps each list kind to an int code: CHANNEL 0, STAR 1.
 */
package unnamed;

public enum ListQuery {
    CHANNEL(0), STAR(1);
    
    public final int value;
    
    ListQuery(int value) {
        this.value = value;
    }
}
