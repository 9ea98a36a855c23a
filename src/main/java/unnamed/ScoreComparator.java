/*
 * Orders ScoredVideo entries by score from highest to lowest, with ties broken by ascending video
 * title. For example, scores 2.0 and 1.0 give -1, so the 2.0 entry sorts first. Two entries with
 * equal scores and equal titles compare as 0. A TreeMap using this comparator treats them as the
 * same key.
 */
package unnamed;

import java.util.Comparator;

final class ScoreComparator implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        return compareScore((ScoredVideo) first, (ScoredVideo) second);
    }

    public int compareScore(ScoredVideo first, ScoredVideo second) {
        int result = 0;
        if (second.score > first.score) {
            result = 1;
        } else if (second.score < first.score) {
            result = -1;
        } else {
            return first.video.title.compareTo(second.video.title);
        }

        return result;
    }
}
