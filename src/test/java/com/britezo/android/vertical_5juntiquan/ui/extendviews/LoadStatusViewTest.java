package com.britezo.android.vertical_5juntiquan.ui.extendviews;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.britezo.android.vertical_5juntiquan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.LoadErrorListener;

/**
 * 加载状态视图：出错时点重试、无数据时点按钮，回调各自的方法；加载完成后隐藏
 */
@RunWith(RobolectricTestRunner.class)
public class LoadStatusViewTest {

    private final List<String> calls = new ArrayList<String>();

    /**
     * Exactly one view may match the text, so the click cannot land on the wrong one.
     */
    private void clickButton(LoadStatusView view, String text) {
        ArrayList<View> found = new ArrayList<View>();
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        found.get(0).performClick();
    }

    @Test
    public void buttonsCallBackTheRetryOfTheirStatus() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The status view comes from a real layout, so its buttons are the layout's own.
        activity.setContentView(R.layout.layer_album_of_pl);
        LoadStatusView view = (LoadStatusView) activity.findViewById(R.id.lsv_status);
        view.setLoadErrorListener(new LoadErrorListener() {
            @Override
            public void onErrorRetry() {
                calls.add("error");
            }

            @Override
            public void onNoDataRetry() {
                calls.add("nodata");
            }
        });

        // Statuses 2 and 4 both call onErrorRetry. Status 1 calls onNoDataRetry, after
        // setLoadStatusTv has replaced its button text.
        view.setStatus(2, "pqudan_re_qudan");
        clickButton(view, "重试");
        view.setStatus(4, "pqudan_re_qudan");
        clickButton(view, "重试");
        view.setStatus(1, "pqudan_re_qudan");
        view.setLoadStatusTv("没有找到结果", "提交");
        clickButton(view, "提交");
        assertEquals("[error, error, nodata]", calls.toString());

        // Status 3 hides the whole view.
        view.setStatus(3, "pqudan_re_qudan");
        assertEquals(View.GONE, view.getVisibility());
    }
}
