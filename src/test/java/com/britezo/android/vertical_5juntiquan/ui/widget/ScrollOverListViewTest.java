package com.britezo.android.vertical_5juntiquan.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import com.britezo.android.vertical_5juntiquan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.PullDownListener;

/**
 * 下拉刷新、滑到底部加载更多：相关趣单页的列表
 */
@RunWith(RobolectricTestRunner.class)
public class ScrollOverListViewTest {

    private ScrollOverListView listView;
    private final List<String> calls = new ArrayList<String>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.layer_album_of_pl);
        listView = (ScrollOverListView) activity.findViewById(R.id.lv_albums_of_pl);
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < 40; i++) {
            items.add("item " + i);
        }
        listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items));
        listView.setOnPullDownListener(new PullDownListener() {
            @Override
            public void onPullDownRefresh() {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore() {
                calls.add("more");
            }
        });
        // Runs posted layout and scroll callbacks so the list is settled before each test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void scrollTo(int position) {
        // setSelection alone does not deliver scroll callbacks until the main looper is idled.
        listView.setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void loadMoreFiresOnceAtTheEndWhileThereIsMore() {
        // Reaching this row counts as the end of the list. Rows 5 and last - 3 do not.
        int last = listView.getCount() - 2;
        listView.setShowFooter();
        scrollTo(5);
        assertEquals(0, calls.size());

        scrollTo(last);
        scrollTo(last - 3);
        // Coming back to the end before loadMoreComplete must not fire a second load.
        scrollTo(last);
        assertEquals("[more]", calls.toString());

        listView.loadMoreComplete();
        // After loadMoreComplete, leaving the end and returning fires again.
        scrollTo(last - 3);
        scrollTo(last);
        assertEquals("[more, more]", calls.toString());

        listView.loadMoreComplete();
        // With the footer hidden there is no more to load, so the end stays silent.
        listView.setHideFooter();
        scrollTo(5);
        scrollTo(last);
        assertEquals("[more, more]", calls.toString());
    }

    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten even steps 10 ms apart. drag(100, 500) moves 40 px per step.
            float y = fromY + (toY - fromY) * i / 10;
            listView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void pullingDownFarEnoughAtTheTopRefreshes() {
        // A 30 px pull is too short to refresh. The 400 px pull below is far enough.
        drag(100, 130);
        assertEquals(0, calls.size());

        drag(100, 500);
        assertEquals("[refresh]", calls.toString());

        listView.stopRefresh();
        // With the header hidden, pulling does nothing even after stopRefresh.
        listView.setHideHeader();
        drag(100, 500);
        assertEquals("[refresh]", calls.toString());
    }
}
