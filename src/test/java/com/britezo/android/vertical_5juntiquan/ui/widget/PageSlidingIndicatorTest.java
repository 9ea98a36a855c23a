package com.britezo.android.vertical_5juntiquan.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.britezo.android.vertical_5juntiquan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注页的分页标签：标签随ViewPager翻页选中，点标签翻到对应页，翻页也告诉使用者
 */
@RunWith(RobolectricTestRunner.class)
public class PageSlidingIndicatorTest {

    /**
     * The indicator follows the pager, a tab click turns the pager, and the page listener hears
     * both, in that order.
     */
    @Test
    public void indicatorFollowsThePagerAndTabsTurnIt() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.layer_user_attention);
        PageSlidingIndicator indicator = (PageSlidingIndicator) activity.findViewById(R.id.page_indicator);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.v_view_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "更新" : "趣单";
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(activity);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        indicator.setShouldExpand(true);
        indicator.setViewPager(pager);
        final List<Integer> selected = new ArrayList<Integer>();
        // Attached after setViewPager, and page changes are still passed on to it, so "[1, 0]"
        // records the swipe and then the tab click.
        indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });
        // The tab views sit in the indicator's first child; tab i matches page i.
        ViewGroup tabs = (ViewGroup) indicator.getChildAt(0);
        // Before any page change, selection already matches the pager's current item 0.
        assertTrue(tabs.getChildAt(0).isSelected());

        pager.setCurrentItem(1);
        assertFalse(tabs.getChildAt(0).isSelected());
        assertTrue(tabs.getChildAt(1).isSelected());

        // A click must move the pager itself, not only mark the tab.
        tabs.getChildAt(0).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(0).isSelected());
        assertEquals("[1, 0]", selected.toString());
    }
}
