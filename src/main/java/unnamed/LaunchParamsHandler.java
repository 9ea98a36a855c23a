/*
 * Acts on launch parameters from AppConfig: likes a topic and a playlist they name, and may open a
 * tab or a search. launchParams is a "|"-separated list of key=value parts (tid, pid, launch), and
 * each action is skipped once its preference flag is set. Topic liking runs on its own thread
 * through TopicLikeTask. Playlist liking goes through LikeApi with PlaylistLikeCallback. Tab or
 * search navigation is posted to the given UI handler.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;

import com.britezo.android.vertical_5juntiquan.WaquApplication;
import com.britezo.android.vertical_5juntiquan.ui.MainTabActivity;
import com.britezo.android.vertical_5juntiquan.ui.SearchResultActivity;

public class LaunchParamsHandler {
    private static final String KEY_TOPIC_LIKED = "has_topic_liked";
    private static final String KEY_PLAYLIST_LIKED = "has_playlist_liked";
    private static final String KEY_QUERY_LAUNCHED = "has_query_launched";
    private static final String MODE_ONE = "1";
    private static final String MODE_TWO = "2";
    private static final String MODE_THREE = "3";

    /**
     * With no UI handler, the navigation step is skipped.
     */
    public static void launch() {
        handleLaunch(null);
    }

    public static void handleLaunch(Handler uiHandler) {
        LaunchParamsHandler handler = new LaunchParamsHandler();
        String[] launchGroup = null;
        // Falls back to likeTopic(null), which only refreshes topics, in four cases: the topic
        // flag is set, the parameters or channel are empty, or the channel has neither prefix. In
        // each of these cases playlist and navigation handling are skipped as well.
        if (PrefUtil.getPrefBoolean(KEY_TOPIC_LIKED, false) || StringUtils2.isEmpty(AppConfig.launchParams) || StringUtils2.isEmpty(AppConfig.launchChannel)
            || (!AppConfig.launchChannel.startsWith("general_video") && !AppConfig.launchChannel.startsWith(AppConfig.APP_NAME))) {
            handler.likeTopic(null);
            return;
        }
        // For example, "tid=5|pid=7,9|launch=2" splits into tid=5, pid=7,9 and launch=2. When a
        // key repeats, its last part wins.
        String[] temp = AppConfig.launchParams.split("[\\|]");
        if (temp.length != 0) {
            String[] tidGroup = null;
            String[] pidGroup = null;
            for (String t : temp) {
                if (t.startsWith("tid=")) {
                    tidGroup = t.split("=");
                } else if (t.startsWith("pid=")) {
                    pidGroup = t.split("=");
                } else if (t.startsWith("launch=")) {
                    launchGroup = t.split("=");
                }
            }
            if (PrefUtil.getPrefBoolean(KEY_TOPIC_LIKED, false) || CollectionUtils.isEmpty(tidGroup)) {
                // 已经发送过likeTopic的请求
            } else {
                handler.likeTopic(tidGroup);
            }

            if (PrefUtil.getPrefBoolean(KEY_PLAYLIST_LIKED, false) || CollectionUtils.isEmpty(pidGroup)) {
            } else {
                handler.likePlaylist(pidGroup);
            }

            if (!PrefUtil.getPrefBoolean(KEY_QUERY_LAUNCHED, false) && launchGroup != null && launchGroup.length > 1 && uiHandler != null) {
                // Modes 1 and 2 select tab 0 with a second argument of 0 or 1, and mode 3 selects
                // tab 1 with -1. Any other value is taken as a search query and opened in the
                // current activity.
                if (MODE_ONE.equals(launchGroup[1])) {
                    uiHandler.sendMessageDelayed(uiHandler.obtainMessage(MainTabActivity.MSG_SELECT_TAB, 0, 0), 50);
                } else if (MODE_TWO.equals(launchGroup[1])) {
                    uiHandler.sendMessageDelayed(uiHandler.obtainMessage(MainTabActivity.MSG_SELECT_TAB, 0, 1), 50);
                } else if (MODE_THREE.equals(launchGroup[1])) {
                    uiHandler.sendMessageDelayed(uiHandler.obtainMessage(MainTabActivity.MSG_SELECT_TAB, 1, -1), 50);
                } else {
                    Activity activity = WaquApplication.getInstance().getCurrentActivity();
                    if (activity != null && (!activity.isFinishing())) {
                        SearchResultActivity.start(activity, launchGroup[1], "phome", 8);
                    }
                }
                // Set after any attempt, even when no live activity was found for the search, so
                // navigation is tried only once.
                PrefUtil.putPrefBoolean(KEY_QUERY_LAUNCHED, true);
            }
        }
    }

    private void likePlaylist(String[] pidGroup) {
        if (pidGroup.length >= 2) {
            // A bare "pid=" splits into one element and is skipped. Commas in the ids become
            // semicolons, so "7,9" is sent as "7;9".
            LikeApi.like("1", pidGroup[1].replaceAll("[\\,]", ";"), new PlaylistLikeCallback(this));
        }
    }

    private void likeTopic(String[] tidGroup) {
        new Thread(new TopicLikeTask(this, tidGroup)).start();
    }
}
