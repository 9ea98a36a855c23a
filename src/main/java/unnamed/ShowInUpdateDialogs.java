/*
 * Dialogs for showing or hiding a playlist in updates and for pinning it. Every path ends in
 * applyShowInUpdate, which starts a ShowInUpdateTask POST. Playlists of type 2 get the top_ text
 * variants. The show-in-update dialogs send their request only from the OK listener, while pin and
 * unpin send it immediately.
 */
package unnamed;

import android.content.Context;
import android.text.Html;

import com.android.volley.Request;
import com.britezo.android.vertical_5juntiquan.R;
import com.waqu.android.framework.store.model.PlayList;

public class ShowInUpdateDialogs {

	public static final String ACTION_SHOW_IN_UPDATE = "0";
	public static final String ACTION_PIN = "1";

	public static void showHideFromUpdateConfirm(final Context context,
			final PlayList playList, final PinListener callback) {
		// Cancel has no listener and only closes the dialog; OK sends show-in-update true.
		AlertDialogHelper.showDialog(
				context,
				"",
				context.getString(playList.type == 2 ? R.string.top_set_show_in_update_title
						: R.string.set_show_in_update_title),
				context.getString(R.string.app_sure), new ShowInUpdateConfirmListener(
						context, playList, callback), context
						.getString(R.string.app_cancel), null);
	}

	public static void showToggleInUpdateDialog(final Context context,
			final PlayList playList, final boolean show,
			final PinListener callback) {
		// Builds HTML from a title, a hint about where to restore the item, an inline icon, and a
		// small grey note that appears only when show is true. The show flag changes only this
		// text; OK always sends show-in-update false.
		StringBuilder sb = new StringBuilder();
		if (playList.type == 2) {
			sb.append(context
					.getString(R.string.top_cancel_show_in_update_title));
		} else {
			sb.append(context.getString(R.string.cancel_show_in_update_title));
		}
		sb.append("<br />");
		if (show) {
			if (playList.type == 2) {
				sb.append("(可在\"榜单\"中点击");
			} else {
				sb.append("(可在\"趣单\"中点击");
			}
		} else {
			sb.append("(可点击");
		}
		// img 的 src 是 drawable 资源 id，由 DrawableResImageGetter 解析
		sb.append("\"<img src=\"" + R.drawable.ic_message_nor + "\" />\"恢复显示)");
		sb.append("<br />");
		if (show) {
			sb.append("<br />");
			sb.append("<font color='#cccccc'><small>刷新生效</small></font>");
		}
		AlertDialogHelper.showDialog(
				context,
				"",
				Html.fromHtml(sb.toString(),
						new DrawableResImageGetter(context), null),
				context.getString(R.string.app_sure),
				new HideInUpdateConfirmListener(context, playList,
						callback),
				context.getString(R.string.app_cancel), null);
	}

	public static void showPinDialog(final Context context,
			final PlayList playList, final PinListener callback) {
		// The pin request is sent before the notice opens, so it goes out however the notice is
		// closed. The notice has one acknowledge button and no listeners.
		applyShowInUpdate(context, ACTION_PIN, true, playList, callback);
		AlertDialogHelper.showDialog(
				context,
				context.getString(R.string.set_pinned_title),
				context.getString(playList.type == 2 ? R.string.top_pinned_tips
						: R.string.pinned_tips),
						"知道了", null, "", null);
	}

	public static void showUnpinDialog(final Context context,
			final PlayList playList, final PinListener callback) {
		// Unpinning shows no dialog and sends the request at once.
		applyShowInUpdate(context, ACTION_PIN, false, playList, callback);
	}

	static void applyShowInUpdate(final Context context, String action,
			boolean result, final PlayList playList, final PinListener callback) {
		// All dialog paths reach the task here, and the callback is passed on unchanged.
		new ShowInUpdateTask(action, result, playList, context,
				callback).start(Request.Method.POST);
	}
}
