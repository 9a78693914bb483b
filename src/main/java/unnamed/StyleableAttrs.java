package unnamed;

import com.zenravio.yule.R;

/**
 * Attribute array of TabsTitle, in the index order its TypedArray reads use.
 */
public class StyleableAttrs {

    /** 0: selectedTextColor, 1: normalTextColor, 2: leftArrow, 3: rightArrow */
    public static final int[] TABS_TITLE = { R.attr.selectedTextColor, R.attr.normalTextColor,
            R.attr.leftArrow, R.attr.rightArrow };
}
