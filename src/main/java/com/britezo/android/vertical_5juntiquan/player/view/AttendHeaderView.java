/*
 * Builds the attended-videos header using the picture adapter. bindContent accepts only
 * AttendVideoContent: load type 1 sets the title and hides the like button, then videos are
 * prepended (type 2), appended with a scroll (type 3) or appended. The current video is marked and
 * optionally located. Empty content clears the list only for load type 1. Tapping an item either
 * shows an install prompt or stops playback and plays that video.
 */
package com.britezo.android.vertical_5juntiquan.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.britezo.android.vertical_5juntiquan.content.AbstractPlayCardContent;
import com.britezo.android.vertical_5juntiquan.content.AttendVideoContent;
import com.waqu.android.framework.store.model.Video;

import unnamed.CollectionUtils;
import unnamed.ErrorLogger;
import unnamed.ForceInstallManager;
import unnamed.LocateVideoRunnable;

public class AttendHeaderView extends AbstractPlayHeaderView {

    private AttendVideoContent attendContent;


    public AttendHeaderView(Context context, String sourceKey) {
        super(context,sourceKey);
    }

    public AttendHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AttendHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initAdapter() {
        // Runs during the superclass constructor, creating the picture adapter and sizing the list
        // from the screen width.
        setAdapterType(true);
    }

    private void initViews(){
        titleText.setText("\u5173\u6ce8\u89c6\u9891");
        likeButton.setVisibility(View.GONE);
    }

    @Override
    public void bindContent(AbstractPlayCardContent content) {
        // Null or other content types are ignored, leaving the list unchanged.
        if(content == null || !(content instanceof AttendVideoContent)){
            return;
        }
        attendContent = (AttendVideoContent)content;
        // Load type 1 also sets the fixed title text and hides the like button.
        if(attendContent.loadType == 1){
            initViews();
        }
        if(attendContent != null && !CollectionUtils.isEmpty(attendContent.videos)){
            appendVideos();
            locateVideo();
            adapter.setVideo(playVideo);
        }else{
            showEmpty();
        }
    }

    @Override
    protected void loadData() {

    }

    private void appendVideos(){
        // playVideo must be set before bindContent, since its wid is read here.
        adapter.setReferWid(playVideo.wid);
        if (attendContent.loadType == 2) {
            // The scroll index equals the number of new items, which is where the old first item
            // sits once they are inserted at 0.
            videoList.scrollToPosition(attendContent.videos.size());
            adapter.getItems().addAll(0, attendContent.videos);
            adapter.notifyDataSetChanged();
        } else if (attendContent.loadType == 3) {
            // The old size is the index of the first appended item; for example, 10 old and 5 new
            // scroll to 10.
            int curPos = adapter.getItems().size();
            adapter.getItems().addAll(attendContent.videos);
            adapter.notifyDataSetChanged();
            videoList.scrollToPosition(curPos);
        } else {
            adapter.getItems().addAll(attendContent.videos);
            adapter.notifyDataSetChanged();
        }
    }

    private void locateVideo(){
        if(attendContent.needLocate){
            // Scrolls to the current video after 500 ms, and only when the content asks for it.
            videoList.postDelayed(new LocateVideoRunnable(this), 500);
        }
    }

    private void showEmpty(){
        // For other load types, an empty page keeps the items already shown.
        if (attendContent.loadType == 1) {
            adapter.notifyItemRangeRemoved(0, adapter.getItems().size());
            adapter.clearItems();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        try{
            // A bad position throws and is only logged.
            Video video = adapter.getItems().get(position);
            // When shouldSkipForVideo is false, an install prompt is shown; when true, current
            // playback stops and the tapped video plays with its position and refer.
            if(!ForceInstallManager.getInstance().shouldSkipForVideo(activity,video)){
                ForceInstallManager.getInstance().showInstallPrompt(activity, video, true, getRefer(),
                        ForceInstallManager.POS_PLAY_RELATED, video.title, "ldwc");
            }else{
                activity.playerHelper.stop(false);
                activity.playVideo(video, position, getRefer());
            }
        }catch (Exception e){
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
