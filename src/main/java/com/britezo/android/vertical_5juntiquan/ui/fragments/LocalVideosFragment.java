/*
 * The play page's local-videos tab lists videos from KeepVideoDao and ZeromVideoDao, arranged by
 * VideoSorter around the video passed in, under a title header. The root view is built once in
 * onCreateView and reused. A tap either shows ForceInstallManager's prompt or plays the video in
 * the host PlayActivity. getNextVideo offers the first listed video the activity has not watched.
 * Retries and pull-down reload from the DAOs, and there is no paging.
 */
package com.britezo.android.vertical_5juntiquan.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.ui.MainTabActivity;
import com.britezo.android.vertical_5juntiquan.ui.PlayActivity;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.LoadStatusView;
import com.britezo.android.vertical_5juntiquan.ui.widget.ScrollOverListView;
import com.waqu.android.framework.store.dao.KeepVideoDao;
import com.waqu.android.framework.store.dao.ZeromVideoDao;
import com.waqu.android.framework.store.model.Video;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.DaoProvider;
import unnamed.ErrorLogger;
import unnamed.EventManager;
import unnamed.ForceInstallManager;
import unnamed.LoadErrorListener;
import unnamed.LocalVideosHotClickListener;
import unnamed.PullDownListener;
import unnamed.VideoCardAdapter;
import unnamed.VideoSorter;

/**本地视频分页
 *
 */
public class LocalVideosFragment extends BasePlayFragment implements LoadErrorListener, PullDownListener, AdapterView.OnItemClickListener{

    public long rseq;
    public VideoCardAdapter adapter;
    
    /**
     * Declared again here, so it hides BaseFragment.rootView; this is the view cached across
     * onCreateView calls.
     */
    private View rootView;
    private LoadStatusView loadStatus;
    private ScrollOverListView listView;
    private ImageView adImageView;
    private Video videoArg;
    private PlayActivity playActivity;
    
    /**
     * Walks the list in order and returns the first video whose wid is not in the activity's
     * watched set, also adding that wid to getWids. Returns null when there is no adapter, the
     * list is empty or every video has been watched.
     */
    @Override
    public Video getNextVideo(){
        if(adapter != null && adapter.getCount() != 0){
            for(Video video : adapter.getItems()){
                if(!playActivity.getWatchedWids().contains(video.wid)){
                    playActivity.getWids().add(video.wid);
                    return video;
                }
            }
        }
        return null;
    }
    
    @Override
    public void onShow() {
        // The event is recorded only for a positive rseq, so nothing is logged when rseq was left
        // at 0.
        if(rseq > 0){
            EventManager.getInstance().recordDefault(new String[]{
                    "refer:pplays_lv",
                    "rseq:"+rseq
            });
        }
    }
    
    public static PlayActivity getPlayActivity(LocalVideosFragment fragment){
        return fragment.playActivity;
    }
    
    public static LocalVideosFragment newInstance(Video videoArg, long rseq){
        LocalVideosFragment fragment = new LocalVideosFragment();
        Bundle args = new Bundle();
        args.putLong("rseq", rseq);
        args.putSerializable("extra_video", videoArg);
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        playActivity = (PlayActivity) activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rseq = getArguments().getLong("rseq");
        videoArg = (Video) getArguments().getSerializable("extra_video");
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: initViews creates the views that loadVideos fills, and bindListeners
        // then wires them. Later calls only detach the cached root from its old parent before
        // returning it.
        if(rootView == null){
            initViews();
            loadVideos();
            bindListeners();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if(parent != null){
            parent.removeView(rootView);
        }
        return rootView;
    }
    
    private void initViews(){
        rootView = View.inflate(playActivity, R.layout.layer_relate_video, null);
        loadStatus = (LoadStatusView) rootView.findViewById(R.id.lsv_context);

        listView = (ScrollOverListView) rootView.findViewById(R.id.home_list);
        adImageView = (ImageView) rootView.findViewById(R.id.iv_ad);
        // The ad image is shown only when MainTabActivity.isSpecialChannel() returns true.
        if (MainTabActivity.isSpecialChannel()) {
            adImageView.setVisibility(View.VISIBLE);
        }else {
            adImageView.setVisibility(View.GONE);
        }
        TextView title = createTitleView();
        title.setText("我的本地视频");
        listView.addHeaderView(title);
        
        adapter = new VideoCardAdapter(playActivity, "pplays_lv");
        adapter.setListView(listView);
        listView.setAdapter(adapter);
        listView.setShowHeader();
        
        loadStatus.setVisibility(View.GONE);
    }
    
    private void bindListeners() {
        listView.setOnItemClickListener(this);
        listView.setOnPullDownListener(this);
        loadStatus.setLoadErrorListener(this);
        adImageView.setOnClickListener(new LocalVideosHotClickListener(this));
    }
    
    private void showLoading() {
        loadStatus.setStatus(LoadStatusView.STATUS_LOADING, "pplays_lv");
    }

    private void hideLoading() {
        loadStatus.setStatus(LoadStatusView.STATUS_LOADED, "pplays_lv");
    }

    /**
     * Does nothing without a video argument. The DAO results are copied into new lists before
     * VideoSorter arranges them around videoArg, so the sorter works on these copies.
     */
    private void loadVideos() {
        if (videoArg != null) {
            showLoading();
            List<Video> keepVideos = new ArrayList<Video>(DaoProvider.getDao(KeepVideoDao.class).getAll());
            List<Video> nextVideos = new ArrayList<Video>(DaoProvider.getDao(ZeromVideoDao.class).queryVideos(true));
            showVideos(VideoSorter.moveAroundVideo(keepVideos, nextVideos, videoArg));
        }
    }
    
    /**
     * An empty or null list shows the no-data state and empties the adapter. Otherwise the list
     * becomes visible, the footer is tied to the wid of the video the activity is playing, and the
     * items are replaced.
     */
    private void showVideos(List<Video> videos) {
        hideLoading();
        listView.stopRefresh();
        if (CollectionUtils.isEmpty(videos)) {
            loadStatus.setStatus(LoadStatusView.STATUS_NO_DATA, "pplays_lv");
            adapter.clearItems();
            adapter.notifyDataSetChanged();
        } else {
            hideLoading();
            listView.setVisibility(View.VISIBLE);
            adapter.setFooterTitle(playActivity.getVideo().wid);
            adapter.setItems(videos);
            adapter.notifyDataSetChanged();
        }
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            if (adapter != null && adapter.getCount() != 0) {
                // The list has header views, so their count is subtracted: with one header,
                // position 1 is item 0. A tap on a header gives a negative index, and the
                // exception that get throws is caught below and logged.
                int pos = position - listView.getHeaderViewsCount();
                Video selectVideo = adapter.getItems().get(pos);
                // When ForceInstallManager does not skip this video, the install prompt is shown
                // instead of playback. Otherwise the wid is recorded, the current player is
                // stopped and the video plays at pos.
                if(!ForceInstallManager.getInstance().shouldSkipForVideo(playActivity, selectVideo)){
                    ForceInstallManager.getInstance().showInstallPrompt(playActivity, selectVideo, true, playActivity.getPageName(), 
                            ForceInstallManager.POS_PLAY_RELATED, selectVideo.title, "ldwc");
                } else {
                    playActivity.getWids().add(selectVideo.wid);
                    playActivity.playerHelper.stop(false);
                    playActivity.playVideo(selectVideo, pos, "pplays_lv");
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
    
    /**
     * Once the adapter is dropped, getNextVideo returns null and item taps do nothing.
     */
    public void onRelease() {
        super.onRelease();
        if (adapter != null) {
            adapter = null;
        }
    }
    
    public void onErrorRetry() {
        loadVideos();
    }

    public void onNoDataRetry() {
        loadVideos();
    }
    
    public void onPullDownRefresh() {
        loadVideos();
    }

    /**
     * Local videos are loaded all at once, so there is nothing more to page in.
     */
    public void onLoadMore() {
    }
}
