/*
 * Stand-in for com.tencent.tauth.IUiListener (Tencent Open SDK for QQ share and sign-in, not served here):
 * the callback through which the SDK reports a share or a sign-in.
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
