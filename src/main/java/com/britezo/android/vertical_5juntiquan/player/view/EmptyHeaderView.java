/*
 * Supplies a header whose every hook does nothing; no adapter is ever created, so the base class
 * takes its null-adapter paths: hasVideos returns false, getNextVideo returns null, setPlayFlag
 * only runs its guarded check, and needsReload treats every video as not in the list.
 */
package com.britezo.android.vertical_5juntiquan.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.britezo.android.vertical_5juntiquan.content.AbstractPlayCardContent;

public class EmptyHeaderView extends AbstractPlayHeaderView {

    public EmptyHeaderView(Context context,String sourceKey) {
        super(context,sourceKey);
    }

    public EmptyHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initAdapter() {

    }

    @Override
    public void bindContent(AbstractPlayCardContent content) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(View view, int position) {

    }
}
