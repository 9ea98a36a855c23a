/*
 * Listener for a QQ share. Success broadcasts "action_share_success" without calling the base
 * handler, so no token is stored. Error and cancel close the share activity before the base class
 * logs them.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tencent.tauth.UiError;
import com.britezo.android.vertical_5juntiquan.WaquApplication;

class QqShareListener extends TencentAuthListener {
    final TencentShareManager manager;
    final Activity activity;

    QqShareListener(TencentShareManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response) {
        WaquApplication.getInstance().sendBroadcast(new Intent("action_share_success"));
    }

    @Override
    public void onError(UiError e) {
        manager.finishActivity(activity);
        super.onError(e);
    }

    @Override
    public void onCancel() {
        manager.finishActivity(activity);
        super.onCancel();
    }
}
