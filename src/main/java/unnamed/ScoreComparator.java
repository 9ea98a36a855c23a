package unnamed;

import java.util.Comparator;

final class ScoreComparator implements Comparator {
    @Override
    public int compare(Object shanda, Object net263) {
        return compareScore((ScoredVideo) shanda, (ScoredVideo) net263);
    }

    public int compareScore(ScoredVideo shanda, ScoredVideo net263) {
        int result = 0;
        if (net263.score > shanda.score) {
            result = 1;
        } else if (net263.score < shanda.score) {
            result = -1;
        } else {
            return shanda.video.title.compareTo(net263.video.title);
        }

        return result;
    }
}
