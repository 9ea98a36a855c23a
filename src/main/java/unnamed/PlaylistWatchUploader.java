package unnamed;

import android.support.v4.util.ArrayMap;

import com.android.volley.VolleyError;

final class PlaylistWatchUploader extends ApiTask {
    final String playlistId;
    final String wid;

    PlaylistWatchUploader(String id, String video)
    {
        playlistId = id;
        wid = video;
    }

    @Override
    protected void onAuthFailure(int i)
    {
    }

    @Override
    protected void onError(int i, VolleyError requesterror)
    {
    }

    @Override
    protected void onSuccess(Object obj)
    {
        logPlaylistResult((String)obj);
    }


    @Override
    protected String generalUrl()
    {
        return "https://api.videoapp.example/v4/qudan/recordWatchWid.json";
    }

    @Override
    protected ArrayMap<String, String> getPostParams()
    {
        ArrayMap<String, String> arraymap = new ArrayMap<>();
        CommonParams.putCommonParams(arraymap);
        arraymap.put("qdid", playlistId);
        arraymap.put("wid", wid);
        return arraymap;
    }

    protected void logPlaylistResult(String s)
    {
        ErrorLogger.log("-----> Upload playlist play his result : " + s);
    }
}
