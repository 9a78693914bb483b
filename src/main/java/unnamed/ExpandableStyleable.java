package unnamed;

import com.zenravio.yule.R;

/**
 * Attribute array of ExpandableTextView, in the index order its TypedArray reads use.
 */
public class ExpandableStyleable {

    /**
     * 0: maxCollapsedLines, 1: animDuration, 2: animAlphaStart, 3: expandDrawable,
     * 4: collapseDrawable, 5: expandText, 6: collapseText
     */
    public static final int[] ATTRS = { R.attr.maxCollapsedLines, R.attr.animDuration,
            R.attr.animAlphaStart, R.attr.expandDrawable, R.attr.collapseDrawable,
            R.attr.expandText, R.attr.collapseText };
}
