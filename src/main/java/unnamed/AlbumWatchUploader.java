/*
 * Records on the server that a given video (wid) was watched inside a given album (zjid).
 * Construct it with both ids, then call start from ApiTask; WatchRecorder does this with
 * Request.Method.POST. ApiTask takes the URL from generalUrl and the body from getPostParams. On
 * success the response is cast to String and written to ErrorLogger. The auth-failure and error
 * callbacks have empty bodies, so a failed upload leaves no trace here.
 */
package unnamed;

import android.support.v4.util.ArrayMap;

import com.android.volley.VolleyError;

final class AlbumWatchUploader extends ApiTask {
    final String albumId;
    final String wid;

    AlbumWatchUploader(String albumId, String wid)
    {
        this.albumId = albumId;
        this.wid = wid;
    }

    @Override
    protected void onAuthFailure(int statusCode)
    {
    }

    @Override
    protected void onError(int statusCode, VolleyError error)
    {
    }

    @Override
    protected void onSuccess(Object response)
    {
        // The cast assumes the response arrives as a String; any other type throws
        // ClassCastException here.
        logAlbumResult((String)response);
    }


    @Override
    protected String generalUrl()
    {
        return "https://api.videoapp.example/v4/zhuanji/recordWatchWid.json";
    }

    @Override
    protected ArrayMap<String, String> getPostParams()
    {
        ArrayMap<String, String> params = new ArrayMap<>();
        // The shared keys go in first. zjid and wid are put afterwards, so they would replace any
        // shared key with the same name.
        CommonParams.putCommonParams(params);
        params.put("zjid", albumId);
        params.put("wid", wid);
        return params;
    }

    protected void logAlbumResult(String result)
    {
        ErrorLogger.log("-----> Upload album play his result : " + result);
    }
}
