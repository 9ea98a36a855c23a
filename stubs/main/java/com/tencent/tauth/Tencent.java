/*
 * Stand-in for com.tencent.tauth.Tencent (Tencent Open SDK for QQ share and sign-in, not served here).
 * It shares nothing and signs in no one: like the SDK it hands the share or the sign-in to the QQ app
 * (package com.tencent.mobileqq) with startActivityForResult, the share's fields in the intent's data,
 * and keeps the listener under the request code (QQ share 10103, QQ空间 share 10104, sign-in 11101).
 * When QQ answers, onActivityResultData reports to that listener the way the SDK does: RESULT_OK with
 * extra key_error_code 0 -> onComplete(JSONObject of extra key_response), another key_error_code ->
 * onError, any other result -> onCancel. Without QQ on the device the listener hears onError.
 * Only the members the app (TencentShareManager, TencentAuthListener) calls.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class Tencent {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final int REQUEST_QQ_SHARE = 10103;
    private static final int REQUEST_QZONE_SHARE = 10104;
    private static final int REQUEST_LOGIN = 11101;

    private static final SparseArray<IUiListener> listeners = new SparseArray<IUiListener>();

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    /**
     * The context is ignored in this stub, unlike the SDK's createInstance, which keeps the
     * application context for its later calls.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        Uri uri = new Uri.Builder().scheme("mqqapi").authority("auth").path("login")
                .appendQueryParameter("client_id", appId).appendQueryParameter("scope", scope).build();
        send(activity, uri, REQUEST_LOGIN, listener);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        send(activity, shareUri("to_fri", params), REQUEST_QQ_SHARE, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        send(activity, shareUri("to_qzone", params), REQUEST_QZONE_SHARE, listener);
    }

    private Uri shareUri(String to, Bundle params) {
        Uri.Builder builder = new Uri.Builder().scheme("mqqapi").authority("share").path(to)
                .appendQueryParameter("share_id", appId);
        for (String key : params.keySet()) {
            Object value = params.get(key);
            builder.appendQueryParameter(key, value instanceof List ? TextUtils.join(";", (List<?>) value) : String.valueOf(value));
        }
        return builder.build();
    }

    private void send(Activity activity, Uri uri, int requestCode, IUiListener listener) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(QQ_PACKAGE);
        try {
            listeners.put(requestCode, listener);
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listeners.remove(requestCode);
            listener.onError(new UiError(-6, "没有安装QQ", e.getMessage()));
        }
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        IUiListener target = listeners.get(requestCode);
        if (target == null) {
            return false;
        }
        listeners.remove(requestCode);
        if (resultCode == Activity.RESULT_OK) {
            handleResultData(data, target);
        } else {
            target.onCancel();
        }
        return true;
    }

    public static void handleResultData(Intent data, IUiListener listener) {
        if (data == null) {
            listener.onCancel();
            return;
        }
        int errorCode = data.getIntExtra("key_error_code", 0);
        if (errorCode != 0) {
            listener.onError(new UiError(errorCode, data.getStringExtra("key_error_msg"), data.getStringExtra("key_error_detail")));
            return;
        }
        String response = data.getStringExtra("key_response");
        try {
            listener.onComplete(new JSONObject(response == null ? "{}" : response));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "服务器返回数据格式有误!", response));
        }
    }
}
