/*
 * Shows support and oppose buttons with their counts, and a bar whose support part is sized by the
 * share of support votes. initViews inflates the layout and attaches it as the first child.
 * setCounts waits through posted calls until the bar pieces have widths; updateBar then sets the
 * texts and the support width, and a DeferredSupportRect is posted with the results.
 * layoutCounters moves the count labels with margins, and onClick forwards taps to the
 * VoteListener when one is set.
 */
package com.zenravio.yule.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravio.yule.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import unnamed.DeferredSupportCall;
import unnamed.DeferredSupportRect;
import unnamed.VoteListener;

/**
 * 支持view
 * 
 */
public class SupportOpposeView extends LinearLayout implements View.OnClickListener {

	private VoteListener voteListener;
	private ImageView progressSupport;
	private ImageView progressCenter;
	private ImageView headSupport;
	private ImageView endOppose;
	private TextView btnSupport;
	private TextView btnOppose;
	private TextView numSupport;
	private TextView numOppose;
	private LinearLayout progressLayout;

	/**
	 * -1 means not yet measured and 0 means a measure has been scheduled; otherwise this is the
	 * bar width left after the center, head and end pieces.
	 */
	private int barWidth = -1;
	private int centerWidth;
	private int headSupportWidth;
	private int endOpposeWidth;
	
	
	public View getOpposeButton() {
		return btnOppose;
	}

	public View getSupportButton() {
		return btnSupport;
	}

	@SuppressLint("NewApi")
	private static double percentRatio(double a, double b, int level) {
	     DecimalFormat numberFormat = (DecimalFormat) NumberFormat.getInstance();
	     numberFormat.setMaximumFractionDigits(level);
	     numberFormat.setRoundingMode(RoundingMode.HALF_UP);
	     return  a / b;
	}

	public SupportOpposeView(Context context) {
		super(context);
		initViews();
	}

	public SupportOpposeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	/**
	 * 设置点击事件
	 * @param voteListener
	 */
	public void setVoteListener(VoteListener voteListener){
		// A null listener also disables clicking and focus on both buttons; setting a listener
		// later does not enable them again.
		if(voteListener == null){
			btnOppose.setClickable(false);
			btnSupport.setClickable(false);
			btnOppose.setFocusable(false);
			btnSupport.setFocusable(false);
		}
		this.voteListener = voteListener;
	}
	
	/**
	 * Description:根据状态判断按钮背景
	 * @param hasVoted 是否已经投票
	 * @param isLeft 投哪个
	 */
	public void setVoteState(boolean hasVoted, boolean isLeft){
		// Not voted shows both buttons normal; voted shows the chosen side pressed, with isLeft
		// meaning support.
		if(!hasVoted){
			btnSupport.setBackgroundResource(R.drawable.ic_support_normal);
			btnOppose.setBackgroundResource(R.drawable.ic_oppose_normal);
		}else{
			if(!isLeft){
				btnSupport.setBackgroundResource(R.drawable.ic_support_normal);
				btnOppose.setBackgroundResource(R.drawable.ic_oppose_press);
			}else{
				btnSupport.setBackgroundResource(R.drawable.ic_support_press);
				btnOppose.setBackgroundResource(R.drawable.ic_oppose_normal);
			}
		}
	}
	
	private void setViewMargins(View view, int left, int top, int right, int bottom) {
	    // Views without MarginLayoutParams are left unchanged.
	    if (view.getLayoutParams() instanceof MarginLayoutParams) {
	        MarginLayoutParams p = (MarginLayoutParams) view.getLayoutParams();
	        p.setMargins(left, top, right, bottom);
	        view.requestLayout();
	    }
	}
	
	private void layoutCounters(int left, int right, int handleLeftDx, int handleRightDx) {
        // The support counter is centred on half of handleLeftDx plus the head width when there is
        // room. For example, handleLeftDx 100, head 10 and a 40 px label give a left margin of 40,
        // which puts the label's middle at 60; otherwise the margin is 0.
        int barLeft = handleLeftDx / 2;
        barLeft += headSupportWidth;

        if (barLeft >= numSupport.getWidth() / 2) {
            int x = barLeft - numSupport.getWidth() / 2;
            setViewMargins(numSupport, x, 0, 0, 0);
        } else {
            setViewMargins(numSupport, 0, 0, 0, 0);
        }

        int barRight = handleRightDx / 2;
        barRight += endOpposeWidth;

        // The oppose counter's right margin is the whole offset and is not reduced by half the
        // label width.
        if (barRight >= (numOppose.getWidth() / 2)) {
            setViewMargins(numOppose, 0, 0, barRight, 0);
        } else {
            setViewMargins(numOppose, 0, 0, 0, 0);
        }
    }
	
	public static void layoutCountersFor(SupportOpposeView instance,
            int left, int right, int handleLeftDx, int handleRightDx) {
        instance.layoutCounters(left, right, handleLeftDx, handleRightDx);
    }

    private int updateBar(int like, int unlike) {
        numSupport.setText("" + like);
        numOppose.setText("" + unlike);

        double rate = 0.5;
        // With no votes the bar splits in half; otherwise the support share is like / (like +
        // unlike), so 3 and 1 on a 400 px bar give 300.
        if (like != 0 || unlike != 0) {
            rate = percentRatio(like, like + unlike, 1);
        }
        int left = (int)(rate * barWidth);
        // When exactly one side has votes the width is cut by 2 px, so 5 to 0 on a 400 px bar
        // gives 398.
        if ((like == 0 || unlike == 0) && (like != 0 || unlike != 0)) {
            left -= 2;
        }
        progressSupport.getLayoutParams().width = left;
        progressSupport.requestLayout();
        return left;
    }
	
	private void initViews() {
		View rootView = LayoutInflater.from(getContext()).inflate(R.layout.support_oppose_view, null);
		progressLayout = (LinearLayout)rootView.findViewById(R.id.progress_layout);
		progressSupport = (ImageView)rootView.findViewById(R.id.progress_support);
		progressCenter = (ImageView)rootView.findViewById(R.id.progress_center);
		endOppose = (ImageView)rootView.findViewById(R.id.end_oppose);
		headSupport = (ImageView)rootView.findViewById(R.id.head_support);
		
		btnSupport = (TextView)rootView.findViewById(R.id.btn_support);
		btnOppose = (TextView)rootView.findViewById(R.id.btn_oppose);
		btnSupport.setOnClickListener(this);
		btnOppose.setOnClickListener(this);
		
		numSupport = (TextView)rootView.findViewById(R.id.num_support);
		numOppose = (TextView)rootView.findViewById(R.id.num_oppose);
		// The inflated root is attached through attachViewToParent at index 0, MATCH_PARENT wide
		// and WRAP_CONTENT tall.
		attachViewToParent(rootView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void attachViewToParent(View child, int index, ViewGroup.LayoutParams params) {
		super.attachViewToParent(child, index, params);
	}

	@Override
	public void onClick(View v) {
		if(voteListener != null){
			// The two buttons are told apart by view id.
			if (v.getId() == btnSupport.getId()) {
				voteListener.onSupport();	
			} else if (v.getId() == btnOppose.getId()) {
				voteListener.onOppose();
			}
		}
	}
	
	public void setCounts(int left, int right) {
        // The first call only posts a DeferredSupportCall with the counts, because the piece
        // widths are not known before layout.
        if (barWidth == -1) {
            barWidth = 0;
            post(new DeferredSupportCall(this, left, right));
        } else {
            if (barWidth == 0) {
                centerWidth = progressCenter.getWidth();
                headSupportWidth = headSupport.getWidth();
                endOpposeWidth = endOppose.getWidth();
                barWidth = progressLayout.getWidth() - centerWidth - headSupportWidth - endOpposeWidth;
                // 尚未测量出宽度时重新延迟计算
                if (centerWidth == 0) {
                    barWidth = -1;
                    setCounts(left, right);
                    return;
                }
            }
            int barLeft = updateBar(left, right);
            // For example, bar 400, support part 300, head and end 10 each, and center 20 give 400
            // - 300 - 10 - 10 - 20 = 60.
            int handleLeftDx = barWidth - barLeft - headSupportWidth - endOpposeWidth - centerWidth;
            post(new DeferredSupportRect(this, left, right, barLeft, handleLeftDx));
        }
    }
}
