package unnamed;

public class WatchRecorder {

    public static void startPlaylistUpload(String qdid, String currentWatchVideoWid) {
        if (!StringUtils2.isEmpty(qdid) && !StringUtils2.isEmpty(currentWatchVideoWid)) {
            new PlaylistWatchUploader(qdid, currentWatchVideoWid).start(1);
        }
    }

    public static void startAlbumUpload(String zjid, String currentWatchVideoWid) {
        if (!StringUtils2.isEmpty(zjid) && !StringUtils2.isEmpty(currentWatchVideoWid)) {
            new AlbumWatchUploader(zjid, currentWatchVideoWid).start(1);
        }
    }
}
