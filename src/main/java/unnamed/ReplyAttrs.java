package unnamed;

import com.zenravio.yule.R;

/**
 * Attribute array of ReplyListView, in the index order its TypedArray reads use.
 */
public class ReplyAttrs {

    /**
     * 0-4: name, time, body, fold and extra colours; 5-8: first item, item, fold and empty
     * backgrounds; 9: count format; 10: collapsed text; 11-13: extra, reply and fold icons.
     */
    public static final int[] REPLY_LIST_VIEW = { R.attr.replyNameColor, R.attr.replyTimeColor,
            R.attr.replyBodyColor, R.attr.replyFoldColor, R.attr.replyExtraColor,
            R.attr.replyFirstItemBackground, R.attr.replyItemBackground,
            R.attr.replyFoldBackground, R.attr.replyEmptyBackground, R.attr.replyCountFormat,
            R.attr.replyCollapsedText, R.attr.replyExtraIcon, R.attr.replyIcon,
            R.attr.replyFoldIcon };
}
