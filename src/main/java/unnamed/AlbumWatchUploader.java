package unnamed;

import android.support.v4.util.ArrayMap;

import com.android.volley.VolleyError;

final class AlbumWatchUploader extends ApiTask {
    final String albumId;
    final String wid;

    AlbumWatchUploader(String id, String video)
    {
        albumId = id;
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
        logAlbumResult((String)obj);
    }


    @Override
    protected String generalUrl()
    {
        return "https://api.videoapp.example/v4/zhuanji/recordWatchWid.json";
    }

    @Override
    protected ArrayMap<String, String> getPostParams()
    {
        ArrayMap<String, String> arraymap = new ArrayMap<>();
        CommonParams.putCommonParams(arraymap);
        arraymap.put("zjid", albumId);
        arraymap.put("wid", wid);
        return arraymap;
    }

    protected void logAlbumResult(String s)
    {
        ErrorLogger.log("-----> Upload album play his result : " + s);
    }
}
