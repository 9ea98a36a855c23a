/*
 * Gives subclasses a shared public adView; HomeRecomFragment caches its inflated root there.
 */
package com.britezo.android.vertical_5juntiquan.ui.fragments;

import android.view.View;

/**放置广告视图的界面基类
 */
public abstract class BaseAdFragment extends BaseFragment {
    public View adView;
}
