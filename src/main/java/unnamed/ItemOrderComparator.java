/*
 * Orders TopicPosition items by position, highest first. Ties are broken by topic name, or by cid
 * when either name is empty.
 */
package unnamed;

import com.britezo.android.vertical_5juntiquan.ui.KeptBaseActivity;

import java.util.Comparator;

public class ItemOrderComparator implements Comparator {
    final KeptBaseActivity activity;

    public ItemOrderComparator(KeptBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareItems((TopicPosition) lhs, (TopicPosition) rhs);
    }

    public int compareItems(TopicPosition o1, TopicPosition o2) {
        // Subtraction gives descending order: with o1 at position 5 and o2 at 2, 2 - 5 = -3, so o1
        // sorts first.
        int i = o2.position - o1.position;
        if (i == 0) {
            if (StringUtils2.isEmpty(o1.topic.name) || StringUtils2.isEmpty(o2.topic.name)) {
                i = o1.topic.cid.compareTo(o2.topic.cid);
            } else {
                i = o1.topic.name.compareTo(o2.topic.name);
            }
        }
        return i;
    }
}
