/*
 * Base for paged fragments: it provides empty onShow, onHide, onRefresh and onRelease hooks for
 * subclasses to override, keeps load-more off by default, and offers a helper that shows a
 * drawable resource in a child ImageView.
 */
package com.britezo.android.vertical_5juntiquan.ui.fragments;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import java.io.Serializable;

import unnamed.ImageLoader;

/** 分页基类
 *
 */
public abstract class BaseFragment extends Fragment implements Serializable {

    private static final long serialVersionUID = -1227939717518142102L;

    /** 分页的根视图，第一次创建后复用 */
    protected View rootView;
    
    public void onShow(){
        
    }
    
    public void onHide(){
        
    }
    
    public void onRefresh(){
        
    }
    
    public void onRelease(){
        
    }
    
    public boolean isLoadMoreEnabled(){
        return false;
    }
    
    /**
     * parentView must contain an ImageView with the id viewId, because the found view is cast to
     * ImageView.
     */
    protected void bindImage(View parentView, int viewId, int drawableResId){
        ImageLoader.displayDrawable(drawableResId, (ImageView) parentView.findViewById(viewId));
    }
}
