/*
 * Serves as the base play-page header: a title, a like button and a horizontal list of videos,
 * with subclasses choosing the adapter and implementing bindContent and loadData. The adapter
 * marks the current playVideo. setPlayFlag scrolls to it later and, when it sits among the last
 * two items, asks the LoadDataListener for the next page, just as reaching the right edge does,
 * while the left edge asks for the previous page. needsReload decides whether a newly played video
 * needs the list refetched, and getNextVideo walks the list with wraparound.
 */
package com.britezo.android.vertical_5juntiquan.player.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.content.AbstractPlayCardContent;
import com.britezo.android.vertical_5juntiquan.ui.PlayActivity;
import com.britezo.android.vertical_5juntiquan.ui.widget.HorizontalListView;
import com.waqu.android.framework.store.model.PlayList;
import com.waqu.android.framework.store.model.Video;

import unnamed.CollectionUtils;
import unnamed.ErrorLogger;
import unnamed.LoadDataListener;
import unnamed.LocateVideoRunnable;
import unnamed.OnItemClickListener;
import unnamed.OnLoadMoreListener;
import unnamed.PlayHeaderAdapter;
import unnamed.PlayHeaderNoPicAdapter;
import unnamed.ScreenUtils;
import unnamed.StringUtils2;
import unnamed.VideoListAdapter;

public abstract class AbstractPlayHeaderView extends RelativeLayout implements OnItemClickListener, OnLoadMoreListener, View.OnClickListener {


    protected TextView titleText;

    protected TextView likeButton;

    /**
     * Public so outside code can reach the list directly.
     */
    public HorizontalListView videoList;

    protected VideoListAdapter adapter;

    protected LoadDataListener loadDataListener;

    protected Video playVideo;

    protected PlayList playList;

    private RelativeLayout headerLayout;

    protected PlayActivity activity;

    /**
     * A non-empty source equal to this key makes needsReload return false.
     */
    protected String sourceKey;


    /**
     * Only this constructor sets activity and sourceKey; both stay null with the other two.
     */
    public AbstractPlayHeaderView(Context context,String sourceKey) {
        super(context);
        initViews();
        activity = (PlayActivity)context;
        this.sourceKey = sourceKey;
    }

    public AbstractPlayHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AbstractPlayHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    protected String getRefer(){
        return "pplay_detail";
    }

    /**
     * initAdapter runs inside the superclass constructor, so subclass overrides execute before the
     * subclass constructor body and its field initializers.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.include_play_header_view, this);
        headerLayout = (RelativeLayout)findViewById(R.id.llayout_play_videos_header);
        titleText = (TextView) findViewById(R.id.tv_pl_name);
        likeButton =  (TextView) findViewById(R.id.tv_like_btn);
        videoList = (HorizontalListView) findViewById(R.id.hlv_videos);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        videoList.setLayoutManager(linearLayoutManager);
        bindListeners();
        // The adapter does not exist yet here, so this only hides the header.
        refreshList();
        initAdapter();
    }

    protected abstract void initAdapter();

    /**
     * With pictures, the list height follows the screen width; without them, it uses a fixed
     * dimension.
     */
    protected void setAdapterType(boolean hasPics){
        if(hasPics){
            adapter = new PlayHeaderAdapter(getContext(),getRefer());
            videoList.getLayoutParams().height = getVideoImgHeight();
        }else{
            adapter = new PlayHeaderNoPicAdapter(getContext(),getRefer());
            videoList.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.play_header_no_pic_height);
        }
        videoList.setAbsAdapter(adapter);
        adapter.setListener(this);
    }

    private void bindListeners() {
        likeButton.setOnClickListener(this);
        videoList.setOnLoadMoreListener(this);
        this.setOnClickListener(this);
    }

    /**
     * Initializes ScreenUtils lazily, multiplying before dividing to keep integer precision. For
     * example, a width of 1080 with dip2px giving 60 and 99 yields (1020 * 240 / 990) + 99 = 247 +
     * 99 = 346.
     */
    protected int getVideoImgHeight(){
        if (ScreenUtils.screenWidth == 0) {
            ScreenUtils.init(getContext());
        }
        return (ScreenUtils.screenWidth - ScreenUtils.dip2px(getContext(), 20))*240/990+ScreenUtils.dip2px(getContext(),33);
    }

    public abstract void bindContent(AbstractPlayCardContent content);

    protected abstract void loadData();


    public void setPlayVideo(Video nextVideo) {
        this.playVideo = nextVideo;
    }

    /**
     * Marking and the delayed locate happen only with an adapter; the load-more check always runs.
     */
    public void setPlayFlag(Video video) {
        if (adapter != null) {
            setPlayVideo(video);
            adapter.setVideo(video);
            adapter.notifyDataSetChanged();
            videoList.postDelayed(new LocateVideoRunnable(this), 500);
        }
        checkLoadMore(video);
    }

    private void checkLoadMore(Video video) {
        try{
            if (adapter != null) {
                if (!CollectionUtils.isEmpty(adapter.getItems())) {
                    int pos = adapter.getItems().indexOf(video);
                    // Fires for either of the last two indexes; with 10 items, positions 8 and 9
                    // trigger it, a missing video (-1) never does, and a single-item list at 0
                    // does.
                    if (pos >= adapter.getItems().size() - 2 && pos <= adapter.getItems().size() - 1) {
                        onRightReached();
                    }
                }
            }
        }catch (Exception e){
            ErrorLogger.log(e);
        }
    }

    public void refreshList() {
        if (headerLayout.getVisibility() == View.VISIBLE) {
            headerLayout.setVisibility(View.GONE);
        }
        if (adapter != null) {
            // Reports the removed range before clearing, then a full refresh.
            adapter.notifyItemRangeRemoved(0, adapter.getItems().size());
            adapter.clearItems();
            adapter.notifyDataSetChanged();
        }
    }

    public void showHeader() {
        if (headerLayout.getVisibility() == View.GONE) {
            headerLayout.setVisibility(View.VISIBLE);
        }
        // Asks the activity to refresh its related fragment on every call, even when the header
        // was already visible.
        activity.refreshRelateFragment();
    }

    public boolean hasVideos() {
        return adapter != null && !CollectionUtils.isEmpty(adapter.getItems());
    }

    /**
     * An empty source compares by album, then by playlist: an album match with the current video
     * in the list gives false, a mismatch or absence gives true, and neither id gives true. A
     * non-empty source gives false only when it equals sourceKey. A non-empty albumId requires a
     * non-null playVideo.
     */
    public boolean needsReload(Video video, String source) {
        boolean reload = true;
        if (!StringUtils2.isNotEmpty(source)) {
            String curAid = video.albumId;
            String curPid = video.playlist;
            String pid = (playList == null ? "" : playList.id);
            boolean notInVideos = adapter == null || adapter.getItems().indexOf(video) < 0;
            if (StringUtils2.isNotEmpty(curAid)) {
                reload = !curAid.equals(playVideo.albumId) || notInVideos;
            } else if (StringUtils2.isNotEmpty(curPid)) {
                reload = !curPid.equals(pid) || notInVideos;
            }
        } else if (source.equals(sourceKey)) {
            reload = false;
        }
        return reload;
    }

    /**
     * Returns null when the video is not listed; the last item wraps to index 0, so a single-item
     * list returns the same video.
     */
    public Video getNextVideo(Video currVideo) {
        Video nextVideo = null;
        if (adapter != null && !CollectionUtils.isEmpty(adapter.getItems()) && adapter.getItems().contains(currVideo)) {
            int nextPos = adapter.getItems().indexOf(currVideo) + 1;
            if (nextPos >= adapter.getItems().size()) {
                nextPos = 0;
            }
            nextVideo = adapter.getItems().get(nextPos);
        }
        return nextVideo;
    }

    public PlayList getPlayList() {
        return playList;
    }

    public void refreshData() {
        loadData();
    }

    /**
     * Uses the index of playVideo, or 0 if absent, shifted one further when it lies from 2 to size
     * - 2; with 10 items, index 5 gives 6, while 1 and 9 stay unchanged.
     */
    public int getCurVideoPos() {
        int curVideoPos = 0;
        if (adapter != null && !CollectionUtils.isEmpty(adapter.getItems())) {
            int pos = adapter.getItems().indexOf(playVideo);
            if (pos >= 0) {
                curVideoPos = pos;
            }
            if (curVideoPos >= 2 && curVideoPos < adapter.getItems().size() - 1) {
                curVideoPos = curVideoPos + 1;
            }
        }
        return curVideoPos;
    }

    @Override
    public void onLeftReached() {
        if (loadDataListener != null) {
            loadDataListener.onLoadPrevious();
        }
    }

    @Override
    public void onRightReached() {
        if (loadDataListener != null) {
            loadDataListener.onLoadNext();
        }
    }

    public void setOnLoadDataListener(LoadDataListener loadDataListener) {
        this.loadDataListener = loadDataListener;
    }
}
