/*
 * ZFragmentPagedView variant that sets unbounded to false after init. dragBy sets touchState to -1
 * and skips the base drag whenever x falls below lastTouchX, so only rightward drags move pages.
 * scrollTo removes the fragments after currentPage up to the last page once pageOffset is 0.
 */
package com.zenravio.yule.base;

import android.content.Context;
import android.util.AttributeSet;

import zrc.view.ZFragmentPagedView;

public class SubPagedView extends ZFragmentPagedView {

    public SubPagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubPagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        unbounded = false;
    }

    @Override
    protected void dragBy(float x,float y){
        int delX = (int)(x - lastTouchX);
        if(delX < 0){
            touchState = -1;
        }else{
             super.dragBy(x,y);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
        if (currentPage < getLastPage() && pageOffset == 0) {
            removeFragments(currentPage + 1, getLastPage());
        }
    }
    
}
