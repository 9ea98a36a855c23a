/*
 * Gson model for the dataflow reply. The video and topic lists are marked for Gson exposure, and
 * the queue service is set through the package-private constructor.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.waqu.android.framework.download.services.ZeromLoadQueueService;
import com.waqu.android.framework.store.model.Topic;
import com.waqu.android.framework.store.model.ZeromVideo;

import java.util.ArrayList;

public class DataflowResponse extends BaseResponse {

	final ZeromLoadQueueService queueService;

	DataflowResponse(ZeromLoadQueueService queueService){
		this.queueService = queueService;
	}

	@Expose
	public ArrayList<ZeromVideo> videos;

	@Expose
	public ArrayList<Topic> topics;

}
