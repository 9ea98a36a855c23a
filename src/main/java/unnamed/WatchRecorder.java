/*
 * Entry points that start a watch-record upload for a playlist or an album. Each one starts the
 * upload only when both ids pass the StringUtils2.isEmpty check, and the request runs through
 * ApiTask with POST. Nothing is returned, so callers do not learn whether the upload succeeded.
 */
package unnamed;

import com.android.volley.Request;

public class WatchRecorder {

    public static void startPlaylistUpload(String qdid, String currentWatchVideoWid) {
        // If either id is empty, no task is created and nothing is sent.
        if (!StringUtils2.isEmpty(qdid) && !StringUtils2.isEmpty(currentWatchVideoWid)) {
            new PlaylistWatchUploader(qdid, currentWatchVideoWid).start(Request.Method.POST);
        }
    }

    public static void startAlbumUpload(String zjid, String currentWatchVideoWid) {
        if (!StringUtils2.isEmpty(zjid) && !StringUtils2.isEmpty(currentWatchVideoWid)) {
            new AlbumWatchUploader(zjid, currentWatchVideoWid).start(Request.Method.POST);
        }
    }
}
