/*
 * Cancel handler for the install prompt: it logs a skip event with iswaqu:0 and dismisses the
 * dialog when one is given.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

class InstallSkipClickListener implements DialogInterface.OnClickListener {
	
	final ForceInstallManager manager;
	final String taskId;
	final String vid;
	/**
	 * Receives installWaquOnCancel, which is false only at POS_LAUNCH; in that case skipping also
	 * finishes the activity.
	 */
	final boolean finishOnSkip;
	final Activity activity;

	InstallSkipClickListener(ForceInstallManager manager, String taskId, String vid, boolean finishOnSkip, Activity activity) {
		this.manager = manager;
		this.taskId = taskId;
		this.vid = vid;
		this.finishOnSkip = finishOnSkip;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		EventManager.getInstance().recordEvent("friskip", new String[]{
				"refer:" + taskId,
				"type:" + vid,
				"iswaqu:0"
		});
		if (dialog != null) {
			dialog.dismiss();
		}
		
		if (!finishOnSkip && activity != null && !activity.isFinishing()) activity.finish();
	}
}
