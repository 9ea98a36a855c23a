/*
 * Fetches a video's source list from the server synchronously, so callers must be off the main
 * thread, then fills a VideoResolu with the source at its index. parse restarts at index 0. A
 * caller that raises index and calls parseByType again gets the next source in the list.
 */
package com.waqu.android.framework.parser;

import com.google.gson.annotations.Expose;
import com.waqu.android.framework.store.model.PlayUrl;
import com.waqu.android.framework.store.model.Video;

import java.util.List;

import unnamed.BaseResponse;
import unnamed.HttpFetcher;
import unnamed.JsonUtils;
import unnamed.RequestParams;
import unnamed.UrlBuilder;

/**
 * 向服务器要视频的地址：服务器按清晰度给出几个源，在后台线程里同步解析
 */
public class VideoUrlAuther {

    private static final String PLAY_URL = "http://api.example/v4/video/playUrl.json";

    /**
     * 从第一个源开始解析
     * @param play 播放为 true，下载为 false，两者用同一组源
     */
    public void parse(Video video, VideoResolu resolu, boolean play) {
        resolu.index = 0;
        parseByType(video, resolu, play);
    }

    /**
     * 解析第 resolu.index 个源，没有这个源时 playUrl 为 null
     */
    public void parseByType(Video video, VideoResolu resolu, boolean play) {
        // Cleared first, so a failed fetch, a failed parse or a missing index leaves playUrl null.
        resolu.playUrl = null;
        RequestParams params = new RequestParams();
        params.addParam("wid", video.wid);
        params.addParam("resolu", resolu.resoluType);
        String json = HttpFetcher.getInstance().fetchStringSync(UrlBuilder.build(params.getParams(), PLAY_URL));
        PlayUrlContent content = JsonUtils.fromJson(json, PlayUrlContent.class);
        // The index must fall inside the list; with two urls, index 2 yields null. resolu is set
        // only on success.
        if (content != null && content.urls != null && resolu.index < content.urls.size()) {
            resolu.resolu = content.resolu;
            resolu.playUrl = content.urls.get(resolu.index);
        }
    }

    static class PlayUrlContent extends BaseResponse {

        private static final long serialVersionUID = 1L;

        @Expose
        String resolu;

        @Expose
        List<PlayUrl> urls;
    }
}
