/*
 * Paged view whose pages are fragments: each page view is a fragment's view, and showing or hiding
 * a page attaches or detaches the fragment found by a tag made of this view's id and the page
 * index. scrollTo opens one fragment transaction, runs the parent's scrolling (which calls
 * applyPageVisible), then commits and executes it at once, so page visibility changes land in that
 * single transaction.
 */
package zrc.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ZFragmentPagedView extends ZPagedView {
    /**
     * Fragments in page order; its size is the page count and an index is the page number.
     */
    protected List fragments;

    protected FragmentManager fragmentManager;
    protected FragmentTransaction transaction;

    public ZFragmentPagedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZFragmentPagedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.fragments=new ArrayList<>();
        // A view with no id gets one from the clock modulo 100000, since every fragment tag
        // includes the id.
        if(this.getId()==0){
            this.setId((int)(System.currentTimeMillis()%100000L));
        }
    }

    public int indexOfPageView(View view){
        for(int i=0;i<getPageCount();i++){
            if((!((Fragment)fragments.get(i)).isDetached()) && getPageView(i)==view){
                return i;
            }
        }
        // With the first page at 0, a view not found gives -1, which addView treats as before
        // currentPage and inserts at the front.
        return getFirstPage()-1;
    }

    protected String getFragmentTag(int viewId,long position) {
        return "z.ZPagedView:"+viewId+":"+position;
    }

    protected void removeFragments(int i,int j){
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        // Removes pages from j down to currentPage+1, highest first, so each fragments.remove(j2)
        // leaves the lower indices in place.
        for(int j2=j;j2>currentPage;j2--){
            String tag=getFragmentTag(this.getId(),j2);
            Fragment fragment=fragmentManager.findFragmentByTag(tag);
            fragmentTransaction.remove(fragment);
            fragments.remove(j2);
        }
        fragmentTransaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    @Override
    protected void applyPageVisible(int i, boolean state) {
        Fragment fragment;
        // Both branches add to the transaction that scrollTo opens before the parent's scrolling
        // runs.
        if(state==true){
            fragment=fragmentManager.findFragmentByTag(getFragmentTag(this.getId(),i));
            if(fragment!=null)
                transaction.attach(fragment);
        }
        else{
            fragment=fragmentManager.findFragmentByTag(getFragmentTag(this.getId(),i));
            if(fragment!=null)
                transaction.detach(fragment);
        }
    }

    @Override
    protected boolean isPageVisible(int i) {
        Fragment fragment=fragmentManager.findFragmentByTag(getFragmentTag(this.getId(),i));
        if(fragment!=null&&!fragment.isDetached())
            return true;
        return false;
    }

    @Override
    public void addView(View view) {
        if(indexOfPageView(view)<currentPage)
            super.addView(view, 0);
        else
            super.addView(view, -1);
    }

    @Override
    public int getPageCount() {
        return fragments.size();
    }

    @Override
    public View getPageView(int i) {
        return ((Fragment)fragments.get(i)).getView();
    }

    @Override
    public void scrollTo(int x, int y) {
        // Commit and executePendingTransactions apply the attaches and detaches at once, before
        // the next frame draws.
        transaction=fragmentManager.beginTransaction();
        super.scrollTo(x, y);
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }
}
