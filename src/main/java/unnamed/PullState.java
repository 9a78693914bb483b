/*
 * Pull states, each carrying an integer code; fromValue returns the first state in declaration
 * order whose code matches.
 */
package unnamed;

public enum PullState
{
    // The steps of PullListView's header: pulling, armed to refresh on release, refreshing.
    ON_PULL_STEP(0x20), ON_RELEASE_STEP(0x21), ON_RELEASING(0x22),
    /**
     * The remaining states are the general pull phases; manual refreshing and refreshing differ
     * only in the low bit (0x9 vs 0x8).
     */
    RESET(0x0), PULL_TO_REFRESH(0x1), RELEASE_TO_REFRESH(0x2), REFRESHING(0x8), MANUAL_REFRESHING(0x9), OVERSCROLLING(0x10);
    private int value;

    PullState(int value)
    {
        this.value=value;
    }

    public static PullState fromValue(int value)
    {
        for (PullState orientation : PullState.values())
        {
            if (value==orientation.getValue())
            {
                return orientation;
            }
        }
        // An unmatched code, such as 0x3, yields RESET rather than null.
        return RESET;
    }

    public int getValue()
    {
        return this.value;
    }

}
