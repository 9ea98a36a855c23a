package unnamed;

import android.os.Handler;

import com.android.volley.Request;
import com.britezo.android.vertical_5juntiquan.content.BootStrapContent;
import com.britezo.android.vertical_5juntiquan.content.BootStrapContent.Action;

import java.util.ArrayList;

/**
 * 后台同步用户数据
 */
public class BootStrapMerger {

    /**
     * The request is sent asynchronously through BootStrapRequest. The handler may be null and, if
     * set, is notified only after the returned actions are merged.
     */
    public void startBootStrapSync(Handler handler) {
        new BootStrapRequest(this, handler).start(Request.Method.POST, BootStrapContent.class);
    }

    /**
     * Merges the stored type-1 draft into the incoming action and stores the result, so counts add
     * up across syncs. The passed action is modified in place.
     */
    void mergePlaylistAction(Action action) {
        String temp = PrefUtil.getPrefString("flag_bootstrap_general_pl", "");

        if (StringUtils2.isNotEmpty(temp)) {
            Action draft = JsonUtils.fromJson(temp, Action.class);
            action.count += draft.count;
            // Creates the list before stored titles are appended to it.
            if (action.titles == null) {
                action.titles = new ArrayList<String>();
            }
            if (draft.titles != null) {
                action.titles.addAll(draft.titles);
            }
        }
        // Written even when nothing was stored yet, so the first sync seeds the key.
        PrefUtil.putPrefString("flag_bootstrap_general_pl", JsonUtils.toJson(action));
    }

    /**
     * Same merge as mergePlaylistAction, for type 2 under its own key. For example, stored count 3
     * plus incoming 2 stores 5.
     */
    final void mergeAlbumAction(Action action) {
        String temp = PrefUtil.getPrefString("flag_bootstrap_general_album", "");

        if (StringUtils2.isNotEmpty(temp)) {
            Action draft = JsonUtils.fromJson(temp, Action.class);
            action.count += draft.count;
            if (action.titles == null) {
                action.titles = new ArrayList<String>();
            }
            if (draft.titles != null) {
                action.titles.addAll(draft.titles);
            }
        }
        PrefUtil.putPrefString("flag_bootstrap_general_album", JsonUtils.toJson(action));
    }

    /**
     * Same merge, for type 3 under its own key.
     */
    final void mergeOfflinePlaylistAction(Action action) {
        String temp = PrefUtil.getPrefString("flag_bootstrap_general_offline_pl", "");

        if (StringUtils2.isNotEmpty(temp)) {
            Action draft = JsonUtils.fromJson(temp, Action.class);
            action.count += draft.count;
            if (action.titles == null) {
                action.titles = new ArrayList<String>();
            }
            if (draft.titles != null) {
                action.titles.addAll(draft.titles);
            }
        }
        PrefUtil.putPrefString("flag_bootstrap_general_offline_pl", JsonUtils.toJson(action));
    }

    /**
     * Same merge, for type 4 under its own key.
     */
    final void mergeOfflineAlbumAction(Action action) {
        String temp = PrefUtil.getPrefString("flag_bootstrap_general_offline_album", "");

        if (StringUtils2.isNotEmpty(temp)) {
            Action draft = JsonUtils.fromJson(temp, Action.class);
            action.count += draft.count;
            if (action.titles == null) {
                action.titles = new ArrayList<String>();
            }
            if (draft.titles != null) {
                action.titles.addAll(draft.titles);
            }
        }
        PrefUtil.putPrefString("flag_bootstrap_general_offline_album", JsonUtils.toJson(action));
    }
}
