/*
 * Stand-in for the app's wrapper of the Sina Weibo (新浪微博) sign-in and share SDK, whose SDK is not in
 * the code and is not served here. It shares nothing: like the SDK's single sign-on it hands the text to
 * the Weibo app (com.sina.weibo) with startActivityForResult (request code 32973), the text in the
 * extra _weibo_message_text. When Weibo answers, onActivityResult closes the activity that asked.
 * Without Weibo on the device that activity is closed at once. Only the members the app
 * (BlutoothShareActivity) calls.
 */
package com.britezo.android.vertical_5juntiquan.account.auth.thirdparty;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

public class SinaAuth {

    private static final int REQUEST_SSO = 32973;

    private static SinaAuth instance;

    private Activity activity;

    public static synchronized SinaAuth getInstance() {
        if (instance == null) {
            instance = new SinaAuth();
        }
        return instance;
    }

    public void sendMsgToSinaWeibo(Activity activity, String text) {
        this.activity = activity;
        Intent intent = new Intent("com.sina.weibo.sdk.action.ACTION_WEIBO_ACTIVITY");
        intent.setPackage("com.sina.weibo");
        intent.putExtra("_weibo_message_text", text);
        try {
            activity.startActivityForResult(intent, REQUEST_SSO);
        } catch (ActivityNotFoundException e) {
            activity.finish();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SSO && activity != null) {
            activity.finish();
            activity = null;
        }
    }
}
