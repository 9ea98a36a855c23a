/*
 * Fetches a list of videos and topics for a zerom load queue. On a non-empty result it saves the
 * topics and videos and starts downloading the first pending video. Each normal outcome ends with
 * finishLoad on the queue service: success, a null or empty response, an auth failure or an error.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.waqu.android.framework.download.services.ZeromLoadQueueService;
import com.waqu.android.framework.store.dao.TopicDao;
import com.waqu.android.framework.store.dao.ZeromVideoDao;
import com.waqu.android.framework.store.model.ZeromVideo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class DataflowRequest extends RequestStarter {

	final ZeromLoadQueueService queueService;
	final ArrayList params;

	public DataflowRequest(ZeromLoadQueueService queueService, ArrayList param){
		this.queueService = queueService;
		this.params = param;
	}

	@Override
	public void onSuccess(Object response) {
		handleResponse((DataflowResponse) response);
	}

	@Override
	public String generalUrl() {
		// Params are NameValuePair entries held in a raw list. A pair with a blank name or value
		// is skipped, and each value is URL-encoded with the platform default charset. For
		// example, name a with value "b c" becomes a=b+c.
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append("http://video.example/v4/user/0dataflowList.json").append("?");
		int length = params.size();
		for (int i = 0; i < length; i++) {
			NameValuePair rawNVP = (NameValuePair) params.get(i);
			if (!StringUtils2.isBlank(rawNVP.getName()) && !StringUtils2.isBlank(rawNVP.getValue())) {
				if (i != 0) {
					urlBuilder.append("&");
				}
				urlBuilder.append(rawNVP.getName()).append("=").append(URLEncoder.encode(rawNVP.getValue()));
			}
		}
		String url = urlBuilder.toString();
		ErrorLogger.log("-------------request url " + url);
		return url;
	}

	@Override
	public void onAuthFailure(int statusCode) {
		ZeromLoadQueueService.finishLoad(queueService);
	}

	@Override
	public void onError(int statusCode, VolleyError error) {
		ZeromLoadQueueService.finishLoad(queueService);
	}

	protected void handleResponse(DataflowResponse response) {
		if (response == null) {
			ZeromLoadQueueService.finishLoad(queueService);
			return;
		}
		// Topics are stored only when the response also carries videos.
		if (!CollectionUtils.isEmpty(response.videos)) {
			DaoProvider.getDao(TopicDao.class).saveTopics(response.topics, true);
		}
		if (CollectionUtils.isEmpty(response.videos)) {
			ZeromLoadQueueService.finishLoad(queueService);
		} else {
			ZeromLoadQueueService.saveVideos(queueService, response.videos);
			// 直接下载视频
			List<ZeromVideo> queue = DaoProvider.getDao(ZeromVideoDao.class).getPendingVideos(ZeromLoadQueueService.getQueryParam(queueService));
			if (!CollectionUtils.isEmpty(queue)) {
				DownloadManager.getInstance().startZeromDownload(queue.get(0));
			}
			ZeromLoadQueueService.finishLoad(queueService);
		}
	}
}
