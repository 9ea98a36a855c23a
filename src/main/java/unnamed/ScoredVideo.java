/*
 * Pairs a video with a double score so that ScoreComparator can order videos, for example as
 * TreeMap keys in VideoSorter.
 */
package unnamed;

import com.waqu.android.framework.store.model.Video;

class ScoredVideo {
    public double score;

    public Video video;

    public ScoredVideo(double score, Video video) {
        this.score = score;
        this.video = video;
    }
}
