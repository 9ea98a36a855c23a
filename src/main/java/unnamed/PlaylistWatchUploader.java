/*
 * Records on the server that a given video (wid) was watched inside a given playlist (qdid).
 * WatchRecorder builds it with both ids and starts it through ApiTask as a POST. ApiTask reads
 * generalUrl and getPostParams to send the request. On success the response is cast to String and
 * logged through ErrorLogger. The auth-failure and error callbacks are empty.
 */
package unnamed;

import android.support.v4.util.ArrayMap;

import com.android.volley.VolleyError;

final class PlaylistWatchUploader extends ApiTask {
    final String playlistId;
    final String wid;

    PlaylistWatchUploader(String playlistId, String wid)
    {
        this.playlistId = playlistId;
        this.wid = wid;
    }

    @Override
    protected void onAuthFailure(int errorCode)
    {
    }

    @Override
    protected void onError(int statusCode, VolleyError error)
    {
    }

    @Override
    protected void onSuccess(Object result)
    {
        // Assumes ApiTask passes the response body as a String. Any other type throws
        // ClassCastException before anything is logged.
        logPlaylistResult((String)result);
    }


    @Override
    protected String generalUrl()
    {
        return "https://api.videoapp.example/v4/qudan/recordWatchWid.json";
    }

    @Override
    protected ArrayMap<String, String> getPostParams()
    {
        ArrayMap<String, String> params = new ArrayMap<>();
        // Common keys first, then qdid and wid, so those two would replace any same-named common
        // key.
        CommonParams.putCommonParams(params);
        params.put("qdid", playlistId);
        params.put("wid", wid);
        return params;
    }

    protected void logPlaylistResult(String result)
    {
        ErrorLogger.log("-----> Upload playlist play his result : " + result);
    }
}
