package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.britezo.android.vertical_5juntiquan.server.ContentServer;
import com.waqu.android.framework.store.model.Topic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * 应用的专题请求经 Volley 和代理设置从内容服务器取到专题页
 */
@RunWith(RobolectricTestRunner.class)
public class ContentServerTest {

	@Test
	public void topicRequestGetsTheTopicPageFromTheServer() throws Exception {
		ContentServer server = ContentServer.start();
		try {
			// Cleared so the wait loop sees only this fetch's result.
			TopicManager.topicContent = null;
			new TopicManager().fetchTopics();
			long end = System.currentTimeMillis() + 10000;
			// Volley posts its response to the main looper, so the loop idles it until a result
			// arrives or 10 s pass.
			while (TopicManager.topicContent == null && System.currentTimeMillis() < end) {
				ShadowLooper.idleMainLooper();
				Thread.sleep(10);
			}

			assertNotNull("no topic page delivered", TopicManager.topicContent);
			List<String> names = new ArrayList<String>();
			for (Topic topic : TopicManager.getTopics()) {
				// Name and qudanCount, in the order the server sends them.
				names.add(topic.name + ":" + topic.qudanCount);
			}
			assertEquals(Arrays.asList("军体拳第一套:5", "军体拳第二套:4", "擒敌拳:3"), names);
		} finally {
			server.stop();
		}
	}
}
