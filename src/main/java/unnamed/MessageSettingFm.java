/*
 * Notification settings screen with three toggles. Each toggle is persisted to AppPrefs by its own
 * CheckedCallback: YuleHeadSwitchListener, StarTripSwitchListener or CommentSwitchListener.
 * initViews builds the view first, then syncToggles loads the saved states, and tapping a row
 * flips its toggle. The fragment also installs itself as touch interceptor on the activity's
 * LeftFlipView, so touches near a toggle are answered differently from all others.
 */
package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.zenravio.yule.R;
import com.zenravio.yule.base.LToggleButton;
import com.zenravio.yule.base.LeftFlipView;
import com.zenravio.yule.base.SubActivity;

/***
 * 设置消息提醒
 * 
 * */
public class MessageSettingFm extends TitleBarFragment implements
        android.view.View.OnClickListener, TouchInterceptor {

    private View commentView;
    private View headView;
    private LToggleButton yuleHeadToggle;
    private LToggleButton commentToggle;
    private View root;

    private View starTripView;
    private LToggleButton starTripToggle;
    /**
     * Reused for every hit test in interceptTouch rather than allocating a rectangle per touch
     * event.
     */
    private Rect rect = new Rect();

    /**
     * Must run only after createContentView, since it dereferences the three toggle fields.
     */
    private void syncToggles() {
        yuleHeadToggle.setChecked(AppPrefs.getInstance().isYuleHeadEnabled());
        starTripToggle.setChecked(AppPrefs.getInstance().isStarTripEnabled());
        commentToggle.setChecked(AppPrefs.getInstance().isReceiveCommentEnabled());
    }

    /**
     * First registers this fragment's interceptTouch with the activity's LeftFlipView, so the
     * activity must be a SubActivity or the cast fails. Then it inflates the layout and attaches
     * one listener per toggle and per row.
     */
    private View createContentView() {
        ((LeftFlipView) ((SubActivity) getActivity()).registerObserver())
                .setTouchInterceptor(this);
        root = getActivity().getLayoutInflater().inflate(
                R.layout.setting_message, null);
        yuleHeadToggle = (LToggleButton) root
                .findViewById(R.id.toggleButton_yuleHead);
        yuleHeadToggle.setOnToggleListener(new YuleHeadSwitchListener(this));

        starTripToggle = (LToggleButton) root
                .findViewById(R.id.toggleButton_starTrip);
        starTripToggle.setOnToggleListener(new StarTripSwitchListener(this));

        commentToggle = (LToggleButton) root
                .findViewById(R.id.toggleBtn_message);

        commentToggle.setOnToggleListener(new CommentSwitchListener(this));

        headView = root.findViewById(R.id.message_head);
        headView.setOnClickListener(this);
        starTripView = root.findViewById(R.id.message_star_trip);
        starTripView.setOnClickListener(this);
        commentView = root.findViewById(R.id.message_comment);
        commentView.setOnClickListener(this);

        return root;
    }

    @Override
    public boolean interceptTouch(MotionEvent event) {
        float f1 = event.getX();
        float f2 = event.getY();
        // Each toggle's on-screen rectangle is widened by 40 dp on every side. Example: at density
        // 2.0 the margin is 80 px, so a toggle at (600,300)-(700,360) covers touches within
        // (520,220)-(780,440).
        int scaleSize = (int) (40.0F * getResources().getDisplayMetrics().density);
        yuleHeadToggle.getGlobalVisibleRect(rect);
        rect.set(rect.left - scaleSize, rect.top - scaleSize, rect.right
                + scaleSize, rect.bottom + scaleSize);
        // Returns false as soon as the touch lies in any widened toggle area, checked in the order
        // head, star trip, comment. It returns true only when all three miss.
        if (rect.contains((int) f1, (int) f2)) {
            return false;
        } else {
            starTripToggle.getGlobalVisibleRect(rect);
            rect.set(rect.left - scaleSize, rect.top - scaleSize, rect.right
                    + scaleSize, rect.bottom + scaleSize);
            if (rect.contains((int) f1, (int) f2)) {
                return false;
            } else {
                commentToggle.getGlobalVisibleRect(rect);
                rect.set(rect.left - scaleSize, rect.top - scaleSize,
                        rect.right + scaleSize, rect.bottom + scaleSize);
                if (rect.contains((int) f1, (int) f2)) {
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    @Override
    public void initViews() {
        setTitle("消息提醒");
        setCustomView(createContentView());
        syncToggles();
    }

    @Override
    public void releaseViews() {
        yuleHeadToggle = null;
        starTripToggle = null;
        commentToggle = null;
        starTripView = null;
        commentView = null;
        root = null;
    }

    /**
     * A tap anywhere on a row inverts the matching toggle, so the row works as a larger target
     * than the toggle itself.
     */
    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
        case R.id.message_head:
            yuleHeadToggle.setChecked(Boolean.valueOf(!yuleHeadToggle.isChecked()));
            break;
        case R.id.message_star_trip:
            starTripToggle.setChecked(Boolean.valueOf(!starTripToggle.isChecked()));
            break;
        case R.id.message_comment:
            commentToggle.setChecked(Boolean.valueOf(!commentToggle.isChecked()));
            break;
        default:
            break;
        }

    }
}
