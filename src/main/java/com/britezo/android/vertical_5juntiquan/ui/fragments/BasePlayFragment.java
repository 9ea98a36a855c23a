/*
 * Base for play-page fragments: subclasses supply the next video to play, and createTitleView
 * builds a header label in a shared style.
 */
package com.britezo.android.vertical_5juntiquan.ui.fragments;

import android.util.TypedValue;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.WaquApplication;
import com.waqu.android.framework.store.model.Video;

import unnamed.ScreenUtils;

/** 播放页分页基类
 *
 */
public abstract class BasePlayFragment extends BaseAdFragment {

    public abstract Video getNextVideo();
    
    public TextView createTitleView() {
        TextView title = new TextView(getActivity());
        int padding = ScreenUtils.dip2px(getActivity(), 10.0F);
        title.setPadding(padding, padding, padding, padding);
        title.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        title.setTextColor(getResources().getColor(R.color.text_color_gray));
        // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled a
        // second time. The padding is 10dp converted to px and applied on every side.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, WaquApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.text_size_mid));
        return title;
    }
}
