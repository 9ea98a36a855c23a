/*
 * Plain pair of the next video and its source tab index.
 */
package unnamed;

import com.waqu.android.framework.store.model.Video;

/**
 * 下一个要播放的视频和它所在的列表（相关视频或本地视频）
 */
public class NextVideoInfo {

    public Video video;

    public int tab;
}
