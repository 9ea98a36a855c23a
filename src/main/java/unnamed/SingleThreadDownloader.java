/*
 * Downloader that takes the video and resolution in its constructor. Its download call stores the
 * URL in the base field and returns false.
 */
package unnamed;

import com.waqu.android.framework.parser.VideoResolu;
import com.waqu.android.framework.store.model.DownloadableVideo;

import java.io.File;

/**
 * 单线程下载
 * 
 */
public class SingleThreadDownloader extends Downloader {

	public SingleThreadDownloader(DownloadableVideo video, VideoResolu resolu) {
		this.video = video;
		this.resolu = resolu;
	}

	@Override
	public boolean download(String url) {
		this.url = url;
		return false;
	}

	private boolean verify(File file) {
		return true;
	}
}
