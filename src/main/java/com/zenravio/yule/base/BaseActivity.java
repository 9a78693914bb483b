/*
 * Base activity that hands state back to whoever started it: every startActivity becomes
 * startActivityForResult with request 1001, and finish always sets result 1002 carrying userId,
 * closeCount, data and otherFlag. onActivityResult reads those extras from a child and can take
 * over the user, report a data change or finish this activity in turn. Between onResume and
 * onPause it also observes MessageHint.ITEM_URI and, when tag is set, reports page start and end
 * to StatsTracker.
 */
package com.zenravio.yule.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import java.util.List;

import unnamed.BaseActivityTask;
import unnamed.ListCallback;
import unnamed.MessageHint;
import unnamed.MessageHintManager;
import unnamed.StatsTracker;

@SuppressLint("Registered")
public class BaseActivity extends FragmentActivity implements ListCallback {
    private MessageHintManager observer;
    public Handler handler = new Handler();
    public String tag;
    protected int lastVersion;
    private int data;
    /**
     * finish hands this back to the caller, so a positive id set in a child climbs the whole chain
     * of BaseActivity callers.
     */
    public int userId;
    public int closeCount;
    public int otherFlag;

    /**
     * unregisterObserver expects the observer created here, so the two are called only from
     * onResume and onPause, which keeps them balanced.
     */
    private void registerObserver() {
        observer = new MessageHintManager(this.handler, this);
        getContentResolver().registerContentObserver(MessageHint.ITEM_URI, true, observer.getObserver());
    }

    private void unregisterObserver() {
        getContentResolver().unregisterContentObserver(observer.getObserver());
        observer.release();
        observer = null;
    }

    /**
     * Reopens this activity with its own launching intent; the zero transitions around finish
     * suppress the close and open animations, and the start goes through the overridden
     * startActivity, so it also uses request 1001.
     */
    public void restart() {
        final Intent localIntent = getIntent();
        overridePendingTransition(0, 0);
        localIntent.addFlags(65536);
        finish();
        overridePendingTransition(0, 0);
        startActivity(localIntent);
    }

    public void onDataChanged(int type) {
    }

    @Override
    public void onResult(List arrayList) {
    }

    public void onUserReady() {
    }

    public void setData(int data) {
        this.data = data;
    }

    public MessageHintManager getObserver() {
        return observer;
    }

    @Override
    public void finish() {
        Intent localIntent = new Intent();
        localIntent.putExtra("msgk_user", userId);
        localIntent.putExtra("msgk_close", closeCount);
        localIntent.putExtra("msgk_data", data);
        localIntent.putExtra("msgk_other", otherFlag);
        setResult(1002, localIntent);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with request 1001 and code 1002, as set by startActivity and finish, are
        // read here; others go to the framework and the image loader.
        if (requestCode == 1001 && resultCode == 1002) {
            final int newUserId = data.getIntExtra("msgk_user", 0);
            final int newCloseCount = data.getIntExtra("msgk_close", 0);
            final int newData = data.getIntExtra("msgk_data", 0);
            final int newOtherFlag = data.getIntExtra("msgk_other", 0);
            // A new user takes priority: data is then ignored, and onDataChanged receives 1 rather
            // than the data value.
            if (newUserId > 0) {
                this.userId = newUserId;
                onUserReady();
                onDataChanged(1);
            } else if (newData > 0) {
                this.data = newData;
                onDataChanged(this.data);
            }
            // Closing cascades: a child finishing with closeCount 2 makes this activity store 1
            // and finish, its caller then stores 0 and finishes, and the next caller receives 0
            // and stays open.
            if (newCloseCount > 0) {
                this.closeCount = (newCloseCount - 1);
                finish();
            }
            // Here the flag is only raised to 1, and finish passes it on to the next caller.
            if (newOtherFlag > 0) {
                this.otherFlag = 1;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            Yule.getInstance().getImageLoader().onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Yule.init(this);
        StatsTracker.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Yule.getInstance().getImageLoader().onNewIntent(this, intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        Yule.onActivityPaused(this);
        unregisterObserver();
        if (tag != null) {
            StatsTracker.onPageEnd(tag);
        }
        StatsTracker.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Yule.onActivityResumed(this);
        registerObserver();
        if (tag != null) {
            StatsTracker.onPageStart(tag);
        }
        // lastVersion starts at 0, so a non-zero theme mode makes the first resume post
        // BaseActivityTask; after that it posts only when the mode changed since the last resume.
        if (lastVersion != Yule.getInstance().getThemeMode()) {
            lastVersion = Yule.getInstance().getThemeMode();
            handler.post(new BaseActivityTask(this));
        }
        StatsTracker.onResume(this);
    }

    @Override
    public void startActivity(Intent intent) {
        startActivityForResult(intent, 1001);
    }
}
