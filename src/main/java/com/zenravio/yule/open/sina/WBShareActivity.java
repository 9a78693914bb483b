package com.zenravio.yule.open.sina;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenravio.yule.base.Yule;

import unnamed.ShareCallback;
import unnamed.ShareResponse;
import unnamed.ToastHelper;

public class WBShareActivity extends Activity implements ShareCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A response is handled here only when the activity is recreated. Fresh deliveries arrive
        // through onNewIntent.
        if (savedInstanceState != null) {
            Yule.getInstance().getWeiboHelper().handleResponse(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Yule.getInstance().getWeiboHelper().handleResponse(this);
    }

    @Override
    public void onResponse(ShareResponse shareResponse) {
        if (Yule.getInstance().getWeiboHelper().showResult) {
            // Only codes 0 and 2 produce a toast. Others are silent.
            switch (shareResponse.errCode) {
                // 0: 成功, 2: 失败
                case 0:
                    ToastHelper.show("微博分享成功!");
                    break;
                case 2:
                    ToastHelper.show("微博分享失败!");
                    break;
            }
        }
    }
}
