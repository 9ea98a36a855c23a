/*
 * Fetches notices with size=10 and turns the first returned video into a notification through the
 * owning PullNoticeNotifier. On success the parsed PullNoticeList has its topics saved and its
 * first video shown. Auth and network failures do nothing.
 */
package unnamed;

import android.content.Context;

import com.android.volley.VolleyError;
import com.britezo.android.vertical_5juntiquan.content.PushMessageContent;

class PullNoticeRequest extends RequestStarter {
	final PullNoticeNotifier owner;
	final Context context;

	PullNoticeRequest(PullNoticeNotifier owner, Context context) {
		super();
		this.owner = owner;
		this.context = context;
	}

	@Override
	protected void onSuccess(Object result) {
		handleNoticeList((PullNoticeList)result);
	}

	@Override
	protected String generalUrl() {
		RequestParams params = new RequestParams();
		params.addParam("size", 10);
		return UrlBuilder.build(params.getParams(), "http://api.example/v4/user/subNoticeList.json");
	}

	@Override
	protected void onAuthFailure(int code) {
	}

	@Override
	protected void onError(int code, VolleyError error) {
	}

	protected void handleNoticeList(PullNoticeList result) {
		// A missing or empty video list ends here, so topics are saved only when at least one
		// video arrived.
		if (result == null || CollectionUtils.isEmpty(result.videos)) {
			return;
		}
		if (!CollectionUtils.isEmpty(result.topics)) {
			TopicStore.saveTopics(result.topics, true);
		}
		
		PushMessageContent newVideoContent = new PushMessageContent();
		// Only the first video is used. Its ctag and wid are copied into the content, and refer
		// "pnpv" tags both the notification and the event.
		newVideoContent.notifyVideo = result.videos.get(0);
		newVideoContent.ctag = newVideoContent.notifyVideo.ctag;
		newVideoContent.wid = newVideoContent.notifyVideo.wid;
		newVideoContent.refer = "pnpv";

		boolean res = owner.showNotification(newVideoContent, context);
		if (res) {
			PageTracker.recordNotification(context);
			// Today's key is stored only after the notification is shown.
			PrefUtil.putPrefString(PullNoticeNotifier.PULL_NOTICE_TIME_FLAG, AppSignatureUtils.getTodayKey());
			EventManager.getInstance().recordEvent("slv", new String[]{
					"v:" + newVideoContent.wid,
					"type:" + newVideoContent.refer,
					"ctag:" + newVideoContent.ctag
			});
		}
	}
}
