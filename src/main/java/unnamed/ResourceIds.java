package unnamed;

import com.zenravio.yule.R;

/**
 * Attribute arrays of ImagePager and PullListView, in the index order their TypedArray reads use.
 */
public class ResourceIds {

    /** 0: pagerBackground (color), 1: pagerMaxHeight (dimension) */
    public static final int[] ImagePager = { R.attr.pagerBackground, R.attr.pagerMaxHeight };

    /** 0: pullMode (0 none, 1 pull to refresh) */
    public static final int[] PullListView = { R.attr.pullMode };
}
