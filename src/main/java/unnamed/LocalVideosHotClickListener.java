/*
 * On click, opens a fixed URL in the common web view activity, hosted by the fragment's play
 * activity.
 */
package unnamed;

import android.view.View;

import com.britezo.android.vertical_5juntiquan.ui.CommonWebviewActivity;
import com.britezo.android.vertical_5juntiquan.ui.fragments.LocalVideosFragment;
import com.waqu.android.framework.store.model.Message;

public class LocalVideosHotClickListener implements View.OnClickListener {

	final LocalVideosFragment fragment;

	public LocalVideosHotClickListener(LocalVideosFragment fragment){
		this.fragment = fragment;
	}

	public void onClick(View v) {
		// A new Message with only its url set is passed to openMessage.
		Message message = new Message();
		message.url = "http://entry.baidu.com/rp/hot?mobile=true&di=AD_SLOT_ID&tus=AD_SLOT_ID_txt%7CAD_SLOT_ID_img&url=http%3A%2F%2Fwww.service.example";
		CommonWebviewActivity.openMessage(LocalVideosFragment.getPlayActivity(fragment), message);
	}
}
