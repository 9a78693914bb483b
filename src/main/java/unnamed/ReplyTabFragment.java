/*
 * Tab screen for the user's comments that holds two CommentReplyList pages, of type 0 and type 1.
 */
package unnamed;

public class ReplyTabFragment extends TabFragment {

    @Override
    public void initViews() {
        setTitle("我的评论");
        setTabs(new BasePage[]{new CommentReplyList
                (getActivity(), 0),
                new CommentReplyList
                        (getActivity(), 1)});
    }
}
