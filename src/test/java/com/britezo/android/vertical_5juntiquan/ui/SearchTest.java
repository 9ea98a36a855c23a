package com.britezo.android.vertical_5juntiquan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.content.CardContent;
import com.britezo.android.vertical_5juntiquan.server.ContentServer;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.SearchTitleView;
import com.britezo.android.vertical_5juntiquan.ui.fragments.SearchBaseFragment;
import com.waqu.android.framework.store.dao.FeedbackDao;
import com.waqu.android.framework.store.dao.SearchHistoryDao;
import com.waqu.android.framework.store.model.Video;

import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;
import unnamed.DaoProvider;

/**
 * 搜索：标题栏进入、联想、历史、各分页结果、无结果反馈
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	private ContentServer server;

	/** 统计关掉：攒满一批的上传要等主线程送回应，测试结束后会卡住上传线程 */
	@Before
	public void startServer() throws Exception {
		server = ContentServer.start();
		AppConfig.statEnabled = false;
	}

	@After
	public void stopServer() {
		// statEnabled is static and shared, so it is switched back on.
		AppConfig.statEnabled = true;
		server.stop();
	}

	/**
	 * Polls for up to 10 s of wall time, running the main looper so server responses are
	 * delivered.
	 */
	private static void idleUntil(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!done.call() && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		assertTrue("no response delivered", done.call());
	}

	private static SearchResultActivity results(String keyword) {
		Intent intent = new Intent().putExtra("keyword", keyword);
		return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
	}

	@Test
	public void filterListPlaysTheTappedVideo() throws Exception {
		final FilterVideoActivity filter = Robolectric.buildActivity(FilterVideoActivity.class,
				new Intent().putExtra("keyword", "擒敌拳")).setup().get();
		idleUntil(() -> FilterVideoActivity.getAdapter(filter).getCount() > 0);
		ListView list = FilterVideoActivity.getListView(filter);
		// This list adds no header offset, so position 1 is adapter item 1.
		list.performItemClick(null, 1, 0);
		Intent play = shadowOf(filter).getNextStartedActivity();
		assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(FilterVideoActivity.getAdapter(filter).getItems().get(1).wid, ((Video) play.getSerializableExtra("extra_video")).wid);
	}

	@Test
	public void titleBarSearchOpensSearchWhereTypingShowsSuggestions() throws Exception {
		FilterVideoActivity filter = Robolectric.buildActivity(FilterVideoActivity.class).setup().get();
		filter.titleBar.searchView.performClick();
		Intent started = shadowOf(filter).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());

		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started).setup().get();
		final ViewGroup hotKeys = (ViewGroup) search.findViewById(R.id.ll_hot_keys);
		// Hot keywords arrive from the server asynchronously.
		idleUntil(() -> hotKeys.getChildCount() > 0);
		assertEquals("军体拳第一套", ((TextView) hotKeys.getChildAt(0)).getText().toString());
		final SearchTitleView title = SearchActivity.getTitleView(search);
		title.keywordInput.setText("擒敌");
		// Typing the prefix "擒敌" shows the list area, whose first entry is "擒敌拳".
		idleUntil(() -> title.listArea.getVisibility() == View.VISIBLE);
		assertEquals("擒敌拳", title.historyAdapter.getHistory(0).keyword);
	}

	@Test
	public void clearingTheKeywordBringsBackTheVoiceButton() throws Exception {
		// A recognizer that resolves for ACTION_RECOGNIZE_SPEECH is registered, giving the voice
		// button an activity to start.
		ResolveInfo recognizer = new ResolveInfo();
		recognizer.activityInfo = new ActivityInfo();
		recognizer.activityInfo.packageName = "com.example.voice";
		recognizer.activityInfo.name = "com.example.voice.Recognizer";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
		SearchTitleView title = SearchActivity.getTitleView(Robolectric.buildActivity(SearchActivity.class).setup().get());
		title.keywordInput.setText("擒敌");
		// Any typed text hides the voice button. Clearing the text must bring it back.
		assertEquals(View.GONE, title.voiceButton.getVisibility());
		title.keywordInput.setText("");
		assertEquals(View.VISIBLE, title.voiceButton.getVisibility());
	}

	@Test
	public void historyKeepsTheSearchedKeywordAndDeletesIt() throws Exception {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		SearchTitleView title = SearchActivity.getTitleView(search);
		// The surrounding spaces are trimmed before the keyword is searched and saved to history.
		title.keywordInput.setText(" 擒敌拳 ");
		title.keywordInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

		Intent started = shadowOf(search).getNextStartedActivity();
		assertEquals("擒敌拳", started.getStringExtra("keyword"));
		View history = search.findViewById(R.id.v_search_history);
		assertEquals(View.VISIBLE, history.getVisibility());
		assertEquals("擒敌拳", ((TextView) history.findViewById(R.id.tv_first_history)).getText().toString());

		history.findViewById(R.id.btn_first_del).performClick();
		// The only saved keyword is deleted from storage, and the empty history area is hidden.
		assertEquals(0, DaoProvider.getDao(SearchHistoryDao.class).count());
		assertEquals(View.GONE, history.getVisibility());
	}

	@Test
	public void eachTabListsItsResultsFromTheServer() throws Exception {
		final SearchResultActivity activity = results("擒敌拳");
		final SearchBaseFragment[] tabs = SearchResultActivity.getFragments(activity);
		idleUntil(() -> tabs[0].resultAdapter.getCount() > 0);
		// The first tab starts with a topic card. Tab 1 holds only "v" cards and tab 2 only "q"
		// cards.
		assertEquals("s_topic", ((CardContent.Card) tabs[0].resultAdapter.getItem(0)).ct);

		// tab is final so the lambda below can capture it.
		for (final int tab : new int[]{1, 2}) {
			activity.switchTab(tab);
			idleUntil(() -> tabs[tab].resultAdapter.getCount() > 0);
			for (Object card : tabs[tab].resultAdapter.getItems()) {
				assertEquals(tab == 1 ? "v" : "q", ((CardContent.Card) card).ct);
			}
		}
	}

	@Test
	public void noResultOffersFeedbackThatIsSavedAndSynced() throws Exception {
		SearchResultActivity activity = results("太极剑");
		final SearchBaseFragment home = SearchResultActivity.getFragments(activity)[0];
		// Waits for status 1, after which child 2 of the status view is the feedback button.
		idleUntil(() -> home.loadStatusView.status == 1);
		ViewGroup status = home.loadStatusView;
		status.getChildAt(2).performClick();
		// Feedback is first stored locally as one row.
		assertEquals(1, DaoProvider.getDao(FeedbackDao.class).count());

		// After the sync the local row is removed and exactly one post reaches the server.
		idleUntil(() -> !home.feedbackPending);
		Map<String, String> posted = server.posted("/v4/user/feedback.json").get(0);
		assertTrue(posted.get("feedbacks").contains("\"info\":\"太极剑\",\"feedbackType\":3,\"pageSource\":\"psresult_all\""));
		assertEquals(0, DaoProvider.getDao(FeedbackDao.class).count());

		// A second click only shows a toast. No second feedback post is sent.
		status.getChildAt(2).performClick();
		assertEquals("已经为您提交反馈!", ShadowToast.getTextOfLatestToast());
		assertFalse(server.posted("/v4/user/feedback.json").size() > 1);
	}
}
