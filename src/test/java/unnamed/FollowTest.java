package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.server.ContentServer;
import com.waqu.android.framework.store.dao.TopicDao;
import com.waqu.android.framework.store.model.PlayList;
import com.waqu.android.framework.store.model.Topic;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * 关注趣单、喜欢话题：服务器上的关注状态随之改变，再取消又改回来
 */
@RunWith(RobolectricTestRunner.class)
public class FollowTest {

	private ContentServer server;

	@Before
	public void startServer() throws Exception {
		server = ContentServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static void idleUntil(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!done.call() && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		assertTrue("no response delivered", done.call());
	}

	@Test
	public void attentionDialogFollowsThePlaylistAndUnlikeUnfollowsIt() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PlayList playList = new PlayList();
		playList.id = "q02";
		playList.name = "军体拳第一套 分解慢动作";
		PlaylistAttentionDialog dialog = new PlaylistAttentionDialog(activity);
		dialog.showPlaylist(playList, "plike");

		dialog.findViewById(R.id.tv_pl_attention).performClick();
		idleUntil(() -> playList.liked);
		assertTrue(server.followedPlaylists.contains("q02"));

		final List<String> calls = new ArrayList<String>();
		LikeApi.togglePlayList(activity, playList, "pqudan", new AttentionListener() {
			@Override
			public void onAttentionAdded() {
				calls.add("added");
			}

			@Override
			public void onAttentionRemoved() {
				calls.add("removed");
			}
		}, "");
		idleUntil(() -> !calls.isEmpty());
		assertEquals("removed", calls.get(0));
		assertFalse(playList.liked);
		assertFalse(server.followedPlaylists.contains("q02"));
	}

	@Test
	public void topicLikeRoundTripKeepsServerAndLocalStateTogether() throws Exception {
		Topic topic = new Topic();
		topic.cid = "jtq2";
		topic.name = "军体拳第二套";
		final List<List<Topic>> recommended = new ArrayList<List<Topic>>();
		final List<String> unliked = new ArrayList<String>();
		OnTopicLikedFeedbackListener listener = new OnTopicLikedFeedbackListener() {
			@Override
			public void onTopicLiked(Topic t, List<Topic> recommendTopics) {
				recommended.add(recommendTopics);
			}

			@Override
			public void onTopicUnliked() {
				unliked.add(topic.cid);
			}
		};
		TopicDao dao = DaoProvider.getDao(TopicDao.class);

		TopicActions.toggleLike(topic, false, true, listener, "ptopic_h", "", true);
		idleUntil(() -> !recommended.isEmpty());
		assertTrue(server.followedTopics.contains("jtq2"));
		assertTrue(dao.isLiked("jtq2"));
		assertFalse(recommended.get(0).isEmpty());
		assertFalse(recommended.get(0).contains(topic));

		TopicActions.toggleLike(topic, true, true, listener, "ptopic_h", "", false);
		idleUntil(() -> !unliked.isEmpty());
		assertFalse(server.followedTopics.contains("jtq2"));
		assertFalse(dao.isLiked("jtq2"));
	}
}
