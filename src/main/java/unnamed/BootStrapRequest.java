package unnamed;

import android.os.Handler;
import android.support.v4.util.ArrayMap;

import com.android.volley.VolleyError;
import com.britezo.android.vertical_5juntiquan.content.BootStrapContent;
import com.britezo.android.vertical_5juntiquan.ui.MainTabActivity;

/**
 * Posts the bootstrap sync and routes each returned action to the merger by its type.
 */
class BootStrapRequest extends RequestStarter {

    final BootStrapMerger owner;
    final Handler handler;

    BootStrapRequest(BootStrapMerger owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    protected void onSuccess(Object response) {
        // The cast assumes start was called with BootStrapContent.class.
        handleContent((BootStrapContent) response);
    }

    /**
     * Failures are ignored. The stored conf is unchanged, so the next sync sends the same value.
     */
    @Override
    protected void onAuthFailure(int errorCode) {
    }

    @Override
    protected void onError(int errorCode, VolleyError error) {
    }

    protected void handleContent(BootStrapContent content) {
        if (content != null && !CollectionUtils.isEmpty(content.actions)) {
            for (BootStrapContent.Action action : content.actions) {
                // Types 1 to 4 map to the four stored drafts. Any other type is skipped.
                if (1 == action.type) {
                    owner.mergePlaylistAction(action);
                } else if (2 == action.type) {
                    owner.mergeAlbumAction(action);
                } else if (3 == action.type) {
                    owner.mergeOfflinePlaylistAction(action);
                } else if (4 == action.type) {
                    owner.mergeOfflineAlbumAction(action);
                }
            }
            // Sent whenever the list was non-empty, even if no action matched a known type.
            if (handler != null) {
                handler.sendEmptyMessage(MainTabActivity.MSG_OFFLINE_NOTICE);
            }
        }
        if (content != null) {
            // conf_op is saved even when there are no actions, and it is sent back as "conf" on
            // the next sync.
            PrefUtil.putPrefString("flag_bootstrap_general", content.conf_op);
        }
    }

    @Override
    protected String generalUrl() {
        return "http://video.example/v4/bootstrap/general.json";
    }

    @Override
    protected ArrayMap<String, String> getPostParams() {
        ArrayMap<String, String> params = new ArrayMap<String, String>();
        CommonParams.putCommonParams(params);
        // "0" is sent until a conf_op has been stored.
        params.put("conf", PrefUtil.getPrefString("flag_bootstrap_general", "0"));
        params.put("isSyncZhuanji2Qudan", "true");
        return params;
    }

}
