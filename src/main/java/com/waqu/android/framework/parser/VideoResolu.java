package com.waqu.android.framework.parser;

import com.waqu.android.framework.store.model.PlayUrl;

/**
 * 一个视频某个清晰度的地址：从第 index 个源取，取不到时 playUrl 为 null
 */
public class VideoResolu {

    public String wid;

    /** 要的清晰度：normal、super */
    public String resoluType;

    /** 服务器给出的清晰度 */
    public String resolu;

    /** 用的第几个源，出错时加一换下一个源 */
    public int index;

    /** 解析出的地址，null 表示解析失败 */
    public PlayUrl playUrl;

    /** 解析失败的提示（字符串资源），null 时用默认提示 */
    public Integer message;

    /** 下载出错后能否换下一个源 */
    public boolean retryable;

    public VideoResolu(String wid, String resoluType) {
        this.wid = wid;
        this.resoluType = resoluType;
    }
}
