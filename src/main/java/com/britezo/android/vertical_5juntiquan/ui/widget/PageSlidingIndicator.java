/*
 * Tab strip for a ViewPager. setViewPager hooks a PageSlidingChangeListener onto the pager and
 * builds one TextView per adapter page inside a horizontal LinearLayout. Selection goes through
 * setSelectedPosition, which recolors the tabs, scrolls the chosen tab toward the center and
 * invalidates so onDraw paints a bar beneath it. setShouldExpand and setTextSizeId only affect
 * tabs built afterwards, so they must be called before setViewPager. Only selectedPosition is
 * saved with the view state.
 */
package com.britezo.android.vertical_5juntiquan.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;

import unnamed.IndicatorClickListener;
import unnamed.PageSlidingChangeListener;
import unnamed.SavedStateCreator;

/**
 * ViewPager的分页标签栏，选中的标签下画一条横线，随ViewPager翻页移动
 */
public class PageSlidingIndicator extends HorizontalScrollView {

    public ViewPager.OnPageChangeListener delegatePageListener;

    private LinearLayout tabsContainer;
    private ViewPager pager;
    private int selectedPosition;
    private boolean shouldExpand;
    private int textSize;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;

    public PageSlidingIndicator(Context context) {
        this(context, null);
    }

    public PageSlidingIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setFillViewport lets expanded tabs stretch to the full width. setWillNotDraw(false) is
        // needed because a ViewGroup skips onDraw by default, and the indicator bar is drawn
        // there.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The bar is 2 dp converted to pixels; for example, density 3.0 gives 6 px, truncated by
        // the int cast.
        indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
        indicatorPaint.setColor(getResources().getColor(R.color.blue_normal));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Replaces any listener already on the pager and then builds tabs, so the pager needs its
        // adapter set before this call.
        pager.setOnPageChangeListener(new PageSlidingChangeListener(this));
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegatePageListener = listener;
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
    }

    /**
     * Stored in pixels; left at 0, each tab keeps the default TextView size.
     */
    public void setTextSizeId(int dimenId) {
        textSize = getResources().getDimensionPixelSize(dimenId);
    }

    private void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            if (textSize > 0) {
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            tab.setOnClickListener(new IndicatorClickListener(this, i));
            // Expanded tabs use zero width with weight 1 and share the strip equally; otherwise
            // each tab is as wide as its text.
            tabsContainer.addView(tab, shouldExpand ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0F)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        setSelectedPosition(pager.getCurrentItem());
    }

    /**
     * 翻到第index页
     */
    public void setCurrentItem(int index) {
        pager.setCurrentItem(index);
    }

    /**
     * 选中第position个标签
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Every tab is updated, so exactly one is selected when position is in range and none when
        // it is out of range.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(getResources().getColor(i == position ? R.color.blue_normal : R.color.black));
        }
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // The target centers the tab. With view width 400, tab left 500 and tab width 100, x =
            // 500 - (400 - 100) / 2 = 350, so the tab shows at 150..250; targets beyond the scroll
            // range are clamped.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(selectedPosition);
        if (tab != null) {
            // Drawn along the bottom edge under the selected tab; skipped when no tab exists at
            // that index, such as before tabs are built.
            canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.selectedPosition = selectedPosition;
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        selectedPosition = savedState.selectedPosition;
        requestLayout();
    }

    /**
     * Parcelable state for the selected index; the Parcel constructor must read it after the
     * superclass data, in the same order writeToParcel writes it.
     */
    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        int selectedPosition;

        SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in);
            selectedPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(selectedPosition);
        }
    }
}
