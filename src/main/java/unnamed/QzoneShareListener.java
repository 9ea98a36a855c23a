/*
 * Listener for a Qzone share that closes the share activity on every outcome. Error and cancel
 * also go to the base class for logging, while success skips the base handler and sends no
 * broadcast.
 */
package unnamed;

import android.app.Activity;

import com.tencent.tauth.UiError;

class QzoneShareListener extends TencentAuthListener {
    final TencentShareManager manager;
    final Activity activity;

    QzoneShareListener(TencentShareManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response) {
        manager.finishActivity(activity);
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
