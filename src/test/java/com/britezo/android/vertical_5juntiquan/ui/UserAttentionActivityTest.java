package com.britezo.android.vertical_5juntiquan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.content.CardContent;
import com.britezo.android.vertical_5juntiquan.server.ContentServer;
import com.britezo.android.vertical_5juntiquan.ui.card.CardBaiduNativeBigAdView;
import com.britezo.android.vertical_5juntiquan.ui.fragments.UserAttentionPlFragment;
import com.britezo.android.vertical_5juntiquan.ui.fragments.UserAttentionUpdateFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.waqu.android.framework.store.dao.TopicDao;
import com.waqu.android.framework.store.model.PlayList;
import com.waqu.android.framework.store.model.Topic;
import com.waqu.android.framework.store.model.Video;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.DaoProvider;

/**
 * Attention screen tests. Tab 0 is the updates page and tab 1 the followed-playlists page. Each
 * test compares what a page shows with what the content server returns for the same request, or
 * with state set on the server beforehand.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAttentionActivityTest {

    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void updatePageListsTheServersUpdates() throws Exception {
        // Index 0 must be the updates fragment; the cast fails if the tab order changes.
        UserAttentionUpdateFragment page = (UserAttentionUpdateFragment) UserAttentionActivity.getFragments(open())[0];
        // The adapter is read only after page.content has been set.
        waitFor(() -> page.content != null);
        List<String> shown = new ArrayList<>();
        for (CardContent.Card card : page.adapter.getItems()) {
            // Each card is keyed as ct, plus ":" and the playlist id when there is one (e.g.
            // pl-byday:q01). The served list uses the same key, so order and content compare one
            // to one.
            shown.add(card.ct + (card.playlist == null ? "" : ":" + card.playlist.id));
        }
        List<String> served = new ArrayList<>();
        for (JsonElement e : fetch("http://videoapp.example/v4/user/subscribedItems2.json?size=10").getAsJsonArray("data")) {
            JsonObject card = e.getAsJsonObject();
            served.add(card.get("ct").getAsString() + (card.has("playlist") ? ":" + card.getAsJsonObject("playlist").get("id").getAsString() : ""));
        }
        // Keeps the test from passing vacuously, since two empty lists would also be equal.
        assertTrue(served.contains("pl-byday:q01"));
        assertEquals(served, shown);
    }

    @Test
    public void playlistPageListsFollowedThenHot() throws Exception {
        UserAttentionPlFragment page = (UserAttentionPlFragment) UserAttentionActivity.getFragments(open())[1];
        waitFor(() -> UserAttentionPlFragment.getKeptContent(page) != null);
        List<String> shown = new ArrayList<>();
        for (Object item : UserAttentionPlFragment.getAdapter(page).getItems()) {
            shown.add(((PlayList) item).id);
        }
        JsonObject content = fetch("http://video-api.example/v4/user/qudanSubscribed.json?start=0&size=10");
        List<String> served = new ArrayList<>();
        for (JsonElement e : content.getAsJsonArray("playlists")) served.add(e.getAsJsonObject().get("id").getAsString());
        // Followed playlists come first, then hot ones. followed holds the count taken before the
        // hot ones are appended.
        int followed = served.size();
        for (JsonElement e : content.getAsJsonArray("hotQudans")) served.add(e.getAsJsonObject().get("id").getAsString());
        assertEquals(2, followed);
        assertEquals(served, shown);
        // attentionCount counts followed playlists only, never the hot ones.
        assertEquals(followed, page.attentionCount);
    }

    @Test
    public void followedCountSpansAFirstPageWithoutHotPlaylists() throws Exception {
        // Eleven followed playlists (q01 to q11) are one more than a page of 10. The first page
        // therefore holds no hot playlists, and the count has to span both pages.
        server.followedPlaylists.clear();
        for (int i = 1; i <= 11; i++) server.followedPlaylists.add(String.format("q%02d", i));
        UserAttentionPlFragment page = (UserAttentionPlFragment) UserAttentionActivity.getFragments(open())[1];
        waitFor(() -> UserAttentionPlFragment.getAdapter(page).getCount() == 10);

        page.onLoadMore();
        // After the second page the list holds 12 items, yet attentionCount must be 11: the
        // followed ones alone, summed over both pages.
        waitFor(() -> UserAttentionPlFragment.getAdapter(page).getCount() == 12);
        assertEquals(11, page.attentionCount);
    }

    @Test
    public void adItemOnThePlaylistPageGetsAnAdCard() throws Exception {
        UserAttentionPlFragment page = (UserAttentionPlFragment) UserAttentionActivity.getFragments(open())[1];
        waitFor(() -> UserAttentionPlFragment.getKeptContent(page) != null);
        // A card with ct "bdad" and ad_type 1, inserted at position 0, must render as the big
        // native ad card.
        CardContent.Card ad = new CardContent.Card();
        ad.ct = "bdad";
        ad.ad_type = 1;
        UserAttentionPlFragment.getAdapter(page).addItem(0, ad);

        assertTrue(UserAttentionPlFragment.getAdapter(page).getView(0, null, UserAttentionPlFragment.getListView(page)) instanceof CardBaiduNativeBigAdView);
    }

    @Test
    public void noFollowedPlaylistShowsNoDataStatus() throws Exception {
        // With nothing followed, the updates page must stay empty and show status 1, the no-data
        // status.
        server.followedPlaylists.clear();
        UserAttentionUpdateFragment page = (UserAttentionUpdateFragment) UserAttentionActivity.getFragments(open())[0];
        waitFor(() -> page.content != null);
        assertEquals(0, page.adapter.getCount());
        assertEquals(1, page.statusView.status);
    }

    @Test
    public void updateCardWithoutPlaylistIgnoresTheTitleTap() throws Exception {
        UserAttentionActivity activity = open();
        UserAttentionUpdateFragment page = (UserAttentionUpdateFragment) UserAttentionActivity.getFragments(activity)[0];
        waitFor(() -> page.content != null);
        // A pl-byday card with no playlist: tapping its title must start no activity and must not
        // throw.
        page.adapter.setItems(Arrays.asList(card("pl-byday", null)));
        page.adapter.getView(0, null, null).findViewById(R.id.rl_pl_title).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void videoCardRecycledForAVideoWithoutTopicHidesThePlayCount() throws Exception {
        Topic topic = new Topic();
        topic.cid = "c1";
        topic.name = "c1";
        // Topic c1 is stored locally first, so the first card has a known topic.
        DaoProvider.getDao(TopicDao.class).insertOrReplace(topic);
        UserAttentionUpdateFragment page = (UserAttentionUpdateFragment) UserAttentionActivity.getFragments(open())[0];
        waitFor(() -> page.content != null);
        page.adapter.setItems(Arrays.asList(card("v", "c1"), card("v", null)));
        // The view built for position 0 (video with topic c1) is handed back as convertView for
        // position 1 (video with no topic). The recycled view must end with the play count hidden.
        View view = page.adapter.getView(1, page.adapter.getView(0, null, null), null);
        assertEquals(View.GONE, view.findViewById(R.id.tv_video_play_count).getVisibility());
    }

    private static CardContent.Card card(String ct, String cid) {
        CardContent.Card card = new CardContent.Card();
        card.ct = ct;
        if ("v".equals(ct)) {
            // The video id is "w" + cid, e.g. wc1. A null cid gives "wnull".
            card.video = new Video("w" + cid);
            card.video.cid = cid;
        }
        return card;
    }

    private UserAttentionActivity open() {
        return Robolectric.buildActivity(UserAttentionActivity.class).setup().get();
    }

    /**
     * Reads the raw response as UTF-8 JSON for comparison with the page. The top level must be a
     * JSON object or the cast throws.
     */
    private static JsonObject fetch(String url) throws Exception {
        try (InputStreamReader in = new InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    /**
     * Up to 200 rounds of 25 ms (about 5 s), idling the main looper between checks. Fails if the
     * condition never holds.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
