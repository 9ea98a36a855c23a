/*
 * Dialog OK handler that sends the show-in-update request with false for its playlist and passes
 * the callback on; the button index is ignored.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.waqu.android.framework.store.model.PlayList;

final class HideInUpdateConfirmListener implements DialogInterface.OnClickListener {
	
	final Context context;
	final PlayList playList;
	final PinListener callback;

	HideInUpdateConfirmListener(Context context, PlayList playList,
			PinListener callback) {
		this.context = context;
		this.playList = playList;
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ShowInUpdateDialogs.applyShowInUpdate(context,
				ShowInUpdateDialogs.ACTION_SHOW_IN_UPDATE, false, playList, callback);
	}
}
