/*
 * Response body for the pull-notice request, holding the videos to announce and the topics to
 * store, both marked for JSON mapping.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.waqu.android.framework.store.model.ScanVideo;
import com.waqu.android.framework.store.model.Topic;

import java.util.ArrayList;

class PullNoticeList extends BaseResponse {
	final PullNoticeNotifier owner;
	@Expose
	public ArrayList<ScanVideo> videos;
	@Expose
    public ArrayList<Topic> topics;

	PullNoticeList(PullNoticeNotifier owner) {
		super();
		this.owner = owner;
	}
}
