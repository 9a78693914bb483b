package unnamed;

import com.zenravio.yule.R;

/**
 * Attribute array of ScaleView, in the index order its TypedArray reads use.
 */
public class Styleable {

    /** 0: aspectX, 1: aspectY */
    public static final int[] ScaleView = { R.attr.aspectX, R.attr.aspectY };
}
