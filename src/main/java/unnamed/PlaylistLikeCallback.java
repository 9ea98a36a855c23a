/*
 * Sets the playlist-liked preference on a 200 response, which stops LaunchParamsHandler from
 * liking playlists again.
 */
package unnamed;

class PlaylistLikeCallback extends ResponseCallback {
  final LaunchParamsHandler owner;

  PlaylistLikeCallback(LaunchParamsHandler launchParamsHandler) {
    this.owner = launchParamsHandler;
  }

  @Override
  public void onResult(int code, String result) {
    if (code == 200) {
      PrefUtil.putPrefBoolean("has_playlist_liked", true);
    }
  }
}
