/*
 * Activity that receives Weibo share callbacks: incoming intents are forwarded to the object
 * returned by getImageLoader(), and onResponse shows a toast for success or failure.
 */
package com.zenravio.yule.open.sina;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenravio.yule.base.Yule;

import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.ShareResponse;
import unnamed.ToastUtil;

public class WBShareActivity extends Activity implements IWeiboHandler.Response {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intents are forwarded only when the activity is being recreated from saved state; later
        // intents arrive through onNewIntent.
        if (savedInstanceState != null) {
            Yule.getInstance().getImageLoader().onNewIntent(this, getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Yule.getInstance().getImageLoader().onNewIntent(this, intent);
    }

    @Override
    public void onResponse(ShareResponse shareResponse) {
        // Results are shown only when the showResult flag is set, and error codes other than 0 and
        // 2 produce no toast.
        if (Yule.getInstance().getImageLoader().showResult) {
            switch (shareResponse.errCode) {
                // 0: 成功, 2: 失败
                case 0:
                    ToastUtil.showToast("微博分享成功!");
                    break;
                case 2:
                    ToastUtil.showToast("微博分享失败!");
                    break;
            }
        }
    }
}
