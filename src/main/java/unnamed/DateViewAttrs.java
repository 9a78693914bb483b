package unnamed;

import com.zenravio.yule.R;

/**
 * Attribute array of DateView, in the index order its TypedArray reads use.
 */
public class DateViewAttrs {

    /** 0: dateDrawable, 1: dateHighlightedDrawable */
    public static final int[] ATTRS = { R.attr.dateDrawable, R.attr.dateHighlightedDrawable };
}
