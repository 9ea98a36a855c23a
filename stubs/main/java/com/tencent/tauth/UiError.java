/*
 * Stand-in for com.tencent.tauth.UiError (Tencent Open SDK for QQ share and sign-in, not served here):
 * the error the SDK reports to IUiListener.onError.
 */
package com.tencent.tauth;

public class UiError {

    public int errorCode;

    public String errorMessage;

    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
