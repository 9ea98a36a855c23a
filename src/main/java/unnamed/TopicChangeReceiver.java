package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.britezo.android.vertical_5juntiquan.ui.fragments.BaseTopicFilterFragment;

/**
 * Broadcast receiver that refreshes the fragment's topics when a matching topic-change broadcast
 * arrives.
 */
public class TopicChangeReceiver extends BroadcastReceiver {

	final BaseTopicFilterFragment fragment;

	private TopicChangeReceiver(BaseTopicFilterFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public TopicChangeReceiver(BaseTopicFilterFragment fragment, HideFilterBarRunnable runnable) {
		this(fragment);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String pack = intent.getStringExtra("package");
		// The broadcast is handled only when its "package" extra equals this app's package name
		// and the host activity is not finishing.
		if (context.getPackageName().equals(pack)
				&& !BaseTopicFilterFragment.getHostActivity(fragment).isFinishing()) {
			// A missing extra reads as 0 and falls through to default.
			int type = intent.getIntExtra("change_topic", 0);
			// Types 1, 2 and 3 each call refreshTopics; any other value is ignored.
			switch (type) {
				case 1:
					BaseTopicFilterFragment.refreshTopics(fragment);
					break;
				case 2:
					BaseTopicFilterFragment.refreshTopics(fragment);
					break;
				case 3:
					BaseTopicFilterFragment.refreshTopics(fragment);
					break;
				default:
					break;
			}
		}
	}
}
