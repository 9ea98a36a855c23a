/*
 * Static helpers that reorder or filter video lists. sortByRelevance scores each video against a
 * reference video and its topic's cf extras, then orders them through a TreeMap with
 * ScoreComparator. moveAroundVideo rotates two lists so the list ends at a chosen video.
 * excludeVideos removes videos by wid. Several of these change the caller's list in place instead
 * of working on a copy, and each method below notes which.
 */
package unnamed;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.waqu.android.framework.store.model.Topic;
import com.waqu.android.framework.store.model.Video;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class VideoSorter {
    /**
     * 将频道的cf字段解析为Map
     * */

    private static Map<String, Object> parseTopicExtras(Topic topic){
        // Returns an empty map when cf is empty or when StringUtils2.toMap throws. A bad cf
        // therefore gives every other topic a score of 0 instead of failing the sort.
        Map<String, Object> extras = new ArrayMap<>(8);
        if (!TextUtils.isEmpty(topic.cf)) {
            try {
                extras.putAll(StringUtils2.toMap(topic.cf));
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }

        return extras;
    }

    /**
     * Returns the input list unchanged when the reference video has no topic. Otherwise it returns
     * a new sorted list and empties the caller's list. On any exception it returns null.
     */
    public static List<Video> sortByRelevance(List<Video> videos, Video video, List<String> wids) {
        if (video.getTopic() != null) {
            try {
                TreeMap<ScoredVideo, Video> map = new TreeMap<ScoredVideo, Video>(
                        new ScoreComparator());
                Map<String, Object> extras = parseTopicExtras(video.getTopic());
                ScoredVideo scoredVideo = null;
                double infoScore = 0;
                for (Video v : videos) {
                    if (wids.contains(v.wid)) {
                        ErrorLogger.log("------------wid " + v.wid);
                        // A video listed in wids at index i gets score -(i+1), for example -1 for
                        // index 0 and -3 for index 2. Since higher scores sort first, these go
                        // last, in the same order as in wids.
                        scoredVideo = new ScoredVideo(-(wids.indexOf(v.wid) + 1), v);
                    } else if (null == v.getTopic()) {
                        scoredVideo = new ScoredVideo(0, v);
                    } else if (v.getTopic().cid.equals(video.getTopic().cid)) {
                        // A video in the same topic as the reference gets 1. A video with no topic
                        // gets 0, and a video from another topic gets its cf value, or 0 if
                        // absent.
                        scoredVideo = new ScoredVideo(1, v);
                    } else {
                        if (extras.keySet().contains(v.getTopic().cid)) {
                            // The extras value must be a Double. Any other type throws
                            // ClassCastException, which the outer catch turns into a null result.
                            infoScore = (Double) extras.get(v.getTopic().cid);
                            scoredVideo = new ScoredVideo(infoScore, v);
                        } else {
                            scoredVideo = new ScoredVideo(0, v);
                        }
                    }
                    // The comparator returns 0 for equal score and equal title, so the second such
                    // video replaces the first video's value and only one of them remains in the
                    // output.
                    map.put(scoredVideo, v);
                }

                List<Video> arrayList = new ArrayList<Video>(map.size());

                // Keys come out highest score first. For example, scores 1, 0.5, 0, -1 and -2
                // appear in that order.
                for (ScoredVideo sv : map.keySet()) {
                    arrayList.add(map.get(sv));
                }
                extras.clear();
                map.clear();
                // Empties the caller's list before the local reference is pointed at the new list,
                // so the caller sees an empty list unless it uses the return value.
                videos.clear();
                videos = arrayList;
            } catch (Exception e) {
                ErrorLogger.log(e);
                // Exceptions can come from the Double cast or a null title in ScoreComparator. The
                // caller's list is left intact only if the failure happened before the clear
                // above.
                videos = null;
            }
        }

        return videos;
    }

    private static int partition(String[] array, int low, int high) {
        String key = array[low];
        while (low < high) {
            while (low < high && parseScore(array[high]) >= parseScore(key)) {
                high--;
            }
            array[low] = array[high];
            while (low < high && parseScore(array[low]) <= parseScore(key)) {
                low++;
            }
            array[high] = array[low];
        }
        array[low] = key;
        return low;
    }

    private static double parseScore(String scoredVideoStr) {
        String score = scoredVideoStr.split(":")[1];
        return Double.parseDouble(score.substring(0, score.length() - 1));
    }

    private static void quickSort(String[] array, int low, int high) {
        int middle;
        if (low < high) {
            middle = partition(array, low, high);
            quickSort(array, low, middle - 1);
            quickSort(array, middle + 1, high);
        }
    }

    /**
     * Rotates the combined lists so the result ends at the given video. For example, left [A,B,C],
     * middle [D,E] and video B give [C,D,E,A,B]. For middle [D,E,F], left [A] and video E the
     * result is [F,A,D,E]. If the video is in neither list, the result is left followed by middle.
     * equals decides matches, and the left list is checked first when the video is in both.
     */
    public static List<Video> moveAroundVideo(List<? extends Video> listLeft, List<? extends Video> listMiddle, Video video) {
        List<Video> result = new ArrayList<Video>();
        List<? extends Video> listLeftLeft = new ArrayList<Video>();
        List<? extends Video> listRightRight = new ArrayList<Video>();
        int pos = 0;
        if (listLeft.contains(video)) {
            // pos is one past the video's index, so the video lands at the end of the first part.
            // indexOf+1 never exceeds size, so the check below always passes.
            pos = listLeft.indexOf(video) + 1;
            if (pos <= listLeft.size()) {
                listLeftLeft = listLeft.subList(0, pos);
                listRightRight = listLeft.subList(pos, listLeft.size());
            }
            // subList returns views, but addAll copies their elements into the new result, so
            // later changes to the inputs do not affect it.
            result.addAll(listRightRight);
            result.addAll(listMiddle);
            result.addAll(listLeftLeft);
        } else if (listMiddle.contains(video)) {
            pos = listMiddle.indexOf(video) + 1;
            if (pos <= listMiddle.size()) {
                listLeftLeft = listMiddle.subList(0, pos);
                listRightRight = listMiddle.subList(pos, listMiddle.size());
            }
            result.addAll(listRightRight);
            result.addAll(listLeft);
            result.addAll(listLeftLeft);
        } else {
            result.addAll(listLeft);
            result.addAll(listMiddle);
        }
        return result;
    }

    //排除相应的视频
    public static List<Video> excludeVideos(List<? extends Video> exclude, List<? extends Video> list) {
        // An empty list gives an immutable empty list. An empty exclude returns the caller's list
        // itself. Otherwise the caller's list is changed in place and a copy is returned.
        List<Video> result;
        if (CollectionUtils.isEmpty(list)) {
            result = Collections.emptyList();
        } else if (!CollectionUtils.isEmpty(exclude)) {
            Video temp;
            for (int i = 0; i < exclude.size(); i++) {
                temp = exclude.get(i);
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).wid.equals(temp.wid)) {
                        // Removal shifts later items left, so j steps back to recheck the same
                        // index. For example, excluding w2 from [w1,w2,w2,w3] removes both copies
                        // and leaves [w1,w3].
                        list.remove(j);
                        j--;
                    }
                }
            }
            // The copy holds what is left of the caller's list after removal. The caller's list
            // was already changed by the loop above.
            result = new ArrayList<Video>(list);
        } else {
            result = (ArrayList<Video>) list;
        }

        return result;
    }
}
