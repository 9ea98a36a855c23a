/*
 * Cancel handler for the launch confirm dialog: it dismisses the dialog when one is given and logs
 * a skip event with iswaqu:1.
 */
package unnamed;

import android.content.DialogInterface;

class LaunchSkipClickListener implements DialogInterface.OnClickListener {
	
	final String taskId;
	final String vid;
	final ForceInstallManager manager;

	LaunchSkipClickListener(ForceInstallManager manager, String taskId, String vid) {
		this.manager = manager;
		this.taskId = taskId;
		this.vid = vid;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (dialog != null) {
			dialog.dismiss();
		}
		EventManager.getInstance().recordEvent("friskip", new String[]{
				"refer:" + taskId,
				"type:" + vid,
				"iswaqu:1"
		});
	}
}
