/*
 * Hosts video playback: it reads a video or a wid/pid pair from the launching Intent, and when
 * only ids are given it fetches the video through VideoInfoTask before any player or list setup
 * runs. initComponents builds the PlayHelper around the layout's PlayController, adds the
 * related-video and local-video fragments, and registers a playlist broadcast receiver. Next and
 * previous navigation use VideoQueue and the history stack. Both routes converge on playVideo,
 * which swaps the current video, rebuilds or refreshes the fragments and records a play event. The
 * static accessors let the task and dialog listeners reach private state.
 */
package com.britezo.android.vertical_5juntiquan.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.WaquApplication;
import com.britezo.android.vertical_5juntiquan.content.KeptVideoContent;
import com.britezo.android.vertical_5juntiquan.player.PlayController;
import com.britezo.android.vertical_5juntiquan.ui.fragments.LocalVideosFragment;
import com.britezo.android.vertical_5juntiquan.ui.fragments.RelateVideoFragment;
import com.waqu.android.framework.store.dao.KeepVideoDao;
import com.waqu.android.framework.store.model.KeepVideo;
import com.waqu.android.framework.store.model.PlayList;
import com.waqu.android.framework.store.model.Topic;
import com.waqu.android.framework.store.model.Video;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Stack;

import unnamed.PageTracker;
import unnamed.EventManager;
import unnamed.DaoProvider;
import unnamed.CollectionUtils;
import unnamed.CacheStorage;
import unnamed.ErrorLogger;
import unnamed.NetworkUtils;
import unnamed.StringUtils2;
import unnamed.AlertDialogHelper;
import unnamed.ProgressDialogUtil;
import unnamed.ForceInstallManager;
import unnamed.PlayHelper;
import unnamed.PlayMediaController;
import unnamed.VideoQueue;
import unnamed.NextVideoInfo;
import unnamed.VideoInfoTask;
import unnamed.PlayDialogConfirmListener;
import unnamed.FinishDialogListener;
import unnamed.RelateVideoListener;
import unnamed.PlaylistActionReceiver;

public class PlayActivity extends BaseActivity{
	
	/**
	 * Created in initPlayer; playNext asks it for the next video and the tab to show when none
	 * exists.
	 */
	public VideoQueue queue;
	/**
	 * Written by playNext and read by switchFragment; playPrevious clears it to null.
	 */
	private NextVideoInfo nextInfo;
	//播放列表
	public static final int RELATE_TAB = 1;
	//本地列表
	public static final int LOCAL_TAB = 3;

	/**
	 * Seeded with the first video's wid in initPlayer and exposed through getWids.
	 */
	private List<String> wids;
	/**
	 * Stays null until initComponents runs, so the lifecycle callbacks and getPageName check it
	 * before use.
	 */
	public PlayHelper playerHelper;
	//入口
	private String refer;
	/**
	 * Set only by checkRelateFlag or setSourceFlag; when non-empty, replaceVideo keeps the
	 * existing related fragment instead of recreating it.
	 */
	private String sourceFlag;
	//打开标识
	private String wid,pid;
	//播放器播放的视频
	private Video video;
	private PlayController playController;
	//已观看视频
	private Stack<Video> history;
	/**
	 * Filled by pushHistory with the wid of each video pushed onto history.
	 */
	private HashSet<String> watchedWids;
	//广播接收器
	private PlaylistActionReceiver actionReceiver;
	
	/**
	 * Created on the first fetchVideoInfo and reused on retries, so a second fetch shows the same
	 * dialog again.
	 */
	private ProgressDialog loadingDialog;
	
	// 供获取视频信息的任务和对话框回调使用
	public static String getWid(PlayActivity activity) {
		return activity.wid;
	}
	
	public static String getPid(PlayActivity activity) {
		return activity.pid;
	}
	
	public static String getRefer(PlayActivity activity) {
		return activity.refer;
	}
	
	public static ProgressDialog getLoadingDialog(PlayActivity activity) {
		return activity.loadingDialog;
	}
	
	/**
	 * Must run before initAll, because initComponents dereferences video for its wid and flowSeq.
	 */
	public static void assignVideo(PlayActivity activity, Video video) {
		activity.video = video;
	}
	
	public static void initAll(PlayActivity activity) {
		activity.initComponents();
	}
	
	public static void showLoadError(PlayActivity activity) {
		activity.showLoadErrorDialog();
	}
	
	/**
	 * Retry entry point; fetchVideoInfo ignores the call while the loading dialog is still
	 * showing.
	 */
	public static void requestFetchVideo(PlayActivity activity) {
		activity.fetchVideoInfo();
	}
	
	/**
	 * 通过视频信息打开
	 */
	public static void startPlay(Context context, Video video, int pos, String refer) {
		// Passes an empty referCid; the query logged for this path is also empty.
		startPlayWithReferCid(context, video, pos, refer, "");
	}
	
	public static void startPlayWithPos(Context context, Video video, String query, int pos, String refer) {
		startPlayFull(context, video, pos, refer, "", query);
	}
	
	public static void startPlayWithReferCid(Context context, Video video, int pos, String refer, String referCid) {
		startPlayFull(context, video, pos, refer, referCid, "");
	}
	
	/**
	 * 通过视频id打开
	 */
	public static void startPlayByIds(Context context, String wid, String pid, String refer) {
		// Carries no video extra, so onCreate finds a non-empty wid and fetches the video before
		// building anything.
		Intent intent = new Intent(context, PlayActivity.class);
		intent.putExtra("wid", wid);
		intent.putExtra("pid", pid);
		intent.putExtra("refer", refer);
		context.startActivity(intent);
	}
	
	public static void startPlayFull(Context context, Video video, int pos, String refer, String referCid, String query) {
		// The sequence id is stamped before the video is put into the Intent, so the launched
		// activity receives the same value that this method logs as "seq".
		video.sequenceId = System.currentTimeMillis();
		Intent intent = new Intent(context, PlayActivity.class);
		intent.putExtra("extra_video", video);
		intent.putExtra("refer", refer);
		// From an Activity, the screen is started for a result with request code 100. Other
		// contexts need FLAG_ACTIVITY_NEW_TASK to start an activity, and CLEAR_TOP is added with
		// it.
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, 100);
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		Topic topic = video.getTopic();
		// The kept-video record feeds the "dl" field, which is 1 only when a record exists and its
		// keepDownload equals 2.
		KeepVideo keepVideo = DaoProvider.getDao(KeepVideoDao.class).load(video.wid);
		EventManager.getInstance().recordEvent("ldwc", 
				new String[]{"pos:" + (pos), "wid:" + video.wid, 
				"refer:" + refer, "ctag:" + video.ctag,
				"tid:" + (topic == null ? "" : topic.cid), "referCid:" + referCid, 
				"zid:" + (StringUtils2.isEmpty(video.albumId) ? "" : video.albumId), 
				"query:" + (query), 
				"qdid:" + (video.playlist), 
				"seq:" + (video.sequenceId), 
				"dd:" + (CacheStorage.isDownloaded(video.wid) ? 1 : 0),
				"dl:" + (keepVideo != null && keepVideo.keepDownload == 2 ? 1 : 0)});
	}
	
	@Override
	public String getPageName() {
		// While the video is still being fetched there is no helper, so the portrait page name is
		// reported.
		if (playerHelper == null) {
			return "pplays";
		} 
		return playerHelper.getPlayMode() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? "pplays" : "pplayb";
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layer_play_video);
		// A non-empty wid takes priority over any video extra. Initialization is then deferred
		// until the fetch completes; otherwise the Intent's video is used at once.
		readIntent();
		//如果有wid而没有video
		if (StringUtils2.isNotEmpty(wid)) {
			//获取视频信息
			fetchVideoInfo();
		} else {
			//初始化播放器和Fragment
			initComponents();
			//设置视频,入口
			playerHelper.setVideo(video, refer);
		}
		PageTracker.trackPage(this);
	}

	/**
	 * checkRelateFlag must precede initFragments because sourceFlag is passed into the related
	 * fragment. initPlayer must precede it too, since the fragments and the page name rely on the
	 * history sets and the player helper.
	 */
	private void initComponents() {
		//检测来源标识
		checkRelateFlag();
		initPlayer();
		initFragments();
		registerActionReceiver();
	}
	
	/**
	 * 通过wid获取视频信息
	 */
	private void fetchVideoInfo() {
		// Nothing starts once the activity is finishing. A showing dialog means a fetch is already
		// in flight, so the method returns without starting a duplicate task.
		if (!isFinishing()) {
			if (loadingDialog != null) {
				if (loadingDialog.isShowing()) {
					return;
				}
				loadingDialog.show();
			} else {
				loadingDialog = ProgressDialogUtil.showProgress(this, "正在加载视频信息");
			}
			new VideoInfoTask(this).start(KeptVideoContent.class);
		}
	}
	
	private void showLoadErrorDialog() {
		// The confirm listener retries the load and the other listener finishes the screen.
		AlertDialogHelper.showConfirmDialog(this, "视频加载错误", "再试试", "看别的" , new PlayDialogConfirmListener(this), 
				new FinishDialogListener(this));
	}
	
	/**
	 * 读取Intent中的入口、视频和id
	 */
	public void readIntent(){
		Intent intent = getIntent();
		refer = intent.getStringExtra("refer");
		// This is null when the activity was launched by ids; the video is then supplied later
		// through assignVideo.
		video = (Video)intent.getSerializableExtra("extra_video");
		wid = intent.getStringExtra("wid");
		pid = intent.getStringExtra("pid");
	}
	
	private void checkRelateFlag() {
		// Comparing the constant first avoids a null refer, but video itself must be non-null
		// here.
		if ("plike".equals(refer) && video.flowSeq != 0) {
			sourceFlag = "flag_from_attend_video";
		}
	}
	
	/**
	 * 初始化播放器
	 */
	private void initPlayer() {
		// A fresh history, watched set and wid list are created each time the components are
		// initialized.
		history = new Stack<Video>();
		watchedWids = new HashSet<String>();
		wids = new ArrayList<String>();
		wids.add(video.wid);
		playController = (PlayController)findViewById(R.id.play_controller);
		playerHelper = new PlayHelper(playController);
		playerHelper.init();
		//视频队列
		queue = new VideoQueue(this);
		// The player's callbacks go through RelateVideoListener, which holds this activity.
		playerHelper.setPlayListener(new RelateVideoListener(this, null));
	}

	private void initFragments() {
		FragmentTransaction  ft = getSupportFragmentManager().beginTransaction();
		RelateVideoFragment relateFragment = RelateVideoFragment.newInstance(video, getReferSeq(), sourceFlag);
		LocalVideosFragment localFragment = LocalVideosFragment.newInstance(video, getReferSeq());
		ft.add(R.id.frame_relate_video,relateFragment);
		ft.add(R.id.frame_local_video, localFragment);
		// commit can throw IllegalStateException after the activity state has been saved; the
		// exception is logged so playback setup continues.
		try {
			ft.commit();
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
		// With a network connection the related list is shown, otherwise the local list.
		showRelateFrame(NetworkUtils.isNetworkConnected(this));
	}
	
	/**
	 * 注册广播接收器 目前会处理：列表删除、新增和视频更新
	 */
	private void registerActionReceiver() {
		// These four actions cover list deletion, saving, changing and update; the receiver is
		// unregistered in onDestroy.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_delete_topic");
		intentFilter.addAction("action_save_topic");
		intentFilter.addAction("action_change_topic");
		intentFilter.addAction("action_playlist_update");
		actionReceiver = new PlaylistActionReceiver(this, null);  
		registerReceiver(actionReceiver, intentFilter);
	}
	

	public Video getVideo() {
		return video;
	}
	
	//获取入口
	public String getSourceFlag() {
		return sourceFlag;
	}
	//设置入口
	public void setSourceFlag(String sourceFlag) {
		this.sourceFlag = sourceFlag;
	}
	//已看视频id集合
	public HashSet<String> getWatchedWids() {
		return watchedWids;
	}
	//列表视频的id集合
	public List<String> getWids() {
		return wids;
	}
	
	public int getPlayerMode() {
		return playerHelper.getPlayMode();
	}
	
	/**
	 * The loading status is hidden only when the related fragment exists and is visible.
	 */
	public void refreshRelateFragment() {
		RelateVideoFragment relateFragment = (RelateVideoFragment) (getSupportFragmentManager().findFragmentById(R.id.frame_relate_video));
		if (relateFragment != null && relateFragment.isVisible()) {
			relateFragment.hideLoadStatus();
		}
	}
	
	/**
	 * After a push, the top of history is the current video, which is the layout getPreviousVideo
	 * and playPrevious depend on.
	 */
	public void pushHistory() {
		history.push(video);
		watchedWids.add(video.wid);
	}
	
	public PlayList getCurrentPlayList() {
		RelateVideoFragment relateFragment = (RelateVideoFragment) (getSupportFragmentManager().findFragmentById(R.id.frame_relate_video));
		if (relateFragment != null && relateFragment.isVisible()) {
			return relateFragment.getPlayList();
		}
		return null;
	}

	/**
	 * 获得上一个播放的视频
	 */
	public Video getPreviousVideo() {
		// For history [A, B] with B playing, size is 2 and index 0 returns A; with fewer than two
		// entries the result is null.
		return history.size() < 2 ? null : history.get(history.size() - 2);
	}

	/**
	 * 播放下一个视频
	 */
	public void playNext(int ptype) {
		nextInfo = queue.getNextVideoInfo();	
		// When the queue has no next video, the list for nextInfo.tab is shown, a toast appears
		// and the controller is set to stopped.
		if (nextInfo.video == null || isFinishing()) {
			switchFragment();
			CollectionUtils.showToast(activity, "没有下一个啦！", Toast.LENGTH_SHORT);
			playerHelper.getMediaController().setState(PlayMediaController.STATE_STOPPED, false);
		} else {
			// A non-zero ptype first checks the install prompt, which replaces playback unless
			// skipped. ptype 0 is logged as -5 and any other value as -4.
			if (ptype != 0 && !ForceInstallManager.getInstance().shouldSkipForVideo(this, nextInfo.video)) {
				ForceInstallManager.getInstance().showInstallPrompt(this, nextInfo.video, true, getPageName(), ForceInstallManager.POS_PLAY_RELATED, nextInfo.video.title, "ldwc");
			} else {
				playerHelper.stop(false);
				playVideo(nextInfo.video, ptype == 0 ? -5 : -4, getPageName());
			}
		}
	}

	
	/**
	 * 调用该方法之前nextInfo已被赋值
	 */
	private void switchFragment() {
		// Precondition: nextInfo is non-null, because playNext assigns it first.
		int type = nextInfo.tab;
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		Fragment relateFragment = getSupportFragmentManager().findFragmentById(R.id.frame_relate_video);
		Fragment localFragment = getSupportFragmentManager().findFragmentById(R.id.frame_local_video);
		//根据有无相关视频选择要加载的Fragment
		if (type == RELATE_TAB) {
			// RELATE_TAB rebuilds the related fragment; any other tab value rebuilds the local
			// fragment.
			ft.remove(relateFragment);
			Fragment newRelateFragment = RelateVideoFragment.newInstance(video, getReferSeq(), getSourceFlag());
			ft.add(R.id.frame_relate_video, newRelateFragment);
		} else {
			ft.remove(localFragment);
			Fragment newLocalFragment = LocalVideosFragment.newInstance(video, getReferSeq());
			ft.add(R.id.frame_local_video, newLocalFragment);
		}
		try {
			ft.commit();
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
		//两个容器只显示其中一个
		showRelateFrame(type == RELATE_TAB);
	}

	/**
	 * 显示相关视频容器或本地视频容器
	 * @param show 为true时显示相关视频
	 */
	private void showRelateFrame(boolean show) {
		// Exactly one of the two containers is visible after each call.
		if (show) {
			findViewById(R.id.frame_local_video).setVisibility(View.GONE);
			findViewById(R.id.frame_relate_video).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.frame_relate_video).setVisibility(View.GONE);
			findViewById(R.id.frame_local_video).setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 播放上一个视频
	 */
	public void playPrevious(int ptype) {
		// At least two entries are needed: the top is the current video and the one below it is
		// the target.
		if (history.size() <= 1 || isFinishing()) {
			CollectionUtils.showToast(activity, "没有上一个啦！", Toast.LENGTH_SHORT);
		} else {
			nextInfo = null;
			// The current video is popped first, then the previous one. As a result the previous
			// video is no longer in history when it starts.
			history.pop();
			Video prevVideo = history.pop();	
			playerHelper.stop(false);
			// ptype 1 maps to -2 and any other value to -3; playVideo then logs "pp" with ptype 1
			// only for -2.
			playVideo(prevVideo, ptype == 1 ? -2 : -3, getPageName());
		}
	}
	/**
	 * 播放视频
	 * @param ptype：-1：不统计、-2、-3：播上一个视频、-4、 -5：播下一个视频、其它为列表位置
	 * 播放视频之前，先设置当前播放的视频为该视频
	 */
	public void playVideo(Video video, int ptype, String refer) {
		// Captured before replaceVideo overwrites this.video; it is logged as referWid for
		// list-position plays.
		String previousWid = this.video.wid;
		flushPendingEvents();
		resetPageState();
		// Every play gets a new sequence id, so repeated plays of the same video log distinct
		// "seq" values.
		video.sequenceId = System.currentTimeMillis();
		this.refer = refer;
		replaceVideo(video);
		playerHelper.setVideo(this.video, this.refer);
		// -1 plays without recording any event.
		if (ptype == -1) {
			return;
		}
		// -2 and -3 log "pp", taking refer from the helper. Every other negative value logs "pn"
		// with this.refer, and ptype is 1 only for -4.
		if (ptype < 0) {
			if (ptype == -2 || ptype == -3) {
				String inRefer = playerHelper.getRefer();
				EventManager.getInstance().recordEvent("pp",
						new String[] { "wid:" + video.wid, 
						"zid:" + (StringUtils2.isEmpty(video.albumId) ? "" : video.albumId), 
						"ctag:" + video.ctag, 
						"seq:" + (video.sequenceId),
						"refer:" + (inRefer), 
						"ptype:" + ((ptype == -2) ? 1 : 0),
						"qdid:" + (StringUtils2.isEmpty(video.playlist) ? "" : video.playlist)});
			} else {
				EventManager.getInstance().recordEvent("pn",
						new String[] { "wid:" + video.wid, 
						"zid:" + (StringUtils2.isEmpty(video.albumId) ? "" : video.albumId), 
						"ctag:" + video.ctag, 
						"seq:" + (video.sequenceId),
						"refer:" + (this.refer), 
						"ptype:" + ((ptype == -4) ? 1 : 0),
						"qdid:" + (StringUtils2.isEmpty(video.playlist) ? "" : video.playlist)});
			}
		} else {
			// A non-negative ptype is the list position, logged as "pos".
			Topic topic = video.getTopic();
			KeepVideo keepVideo = DaoProvider.getDao(KeepVideoDao.class).load(video.wid);
			EventManager.getInstance().recordEvent("ldwc",
					new String[] { 
					"pos:" + (ptype), "seq:" + video.sequenceId,
					"wid:" + video.wid, "refer:" + (refer),
					"referWid:" + previousWid, 
					"ctag:" + video.ctag, 
					"tid:" + (topic == null ? "" : topic.cid), 
					"qdid:" + (video.playlist),
					"zid:" + (StringUtils2.isEmpty(video.albumId) ? "" : video.albumId),
					"dd:" + (CacheStorage.isDownloaded(video.wid) ? 1 : 0),
					"dl:" + (keepVideo != null && keepVideo.keepDownload == 2 ? 1 : 0) });
		}
	}
	
	/**
	 * 切换当前视频并更新相关视频和本地视频列表
	 * @param newVideo
	 */
	private void replaceVideo(Video newVideo) {
		// 如果相同专辑或者列表的视频则刷新相关视频
		// 否则添加新的相关视频列表
		boolean needReplace = false;
		// Playlist wins over album. If the current video has a playlist, only that is compared.
		// For example, "p1" against "p1" gives true, while the album is ignored even if it
		// matches. The album is compared only when the current playlist is empty.
		if (StringUtils2.isNotEmpty(video.playlist)) {
			if (video.playlist.equals(newVideo.playlist)) {
				needReplace = true;
			}
		} else if (StringUtils2.isNotEmpty(video.albumId)) {
			if (video.albumId.equals(newVideo.albumId)) {
				needReplace = true;
			}
		}
		// The field changes before the fragments are built, so the new instances receive the new
		// video.
		video = newVideo;
		FragmentManager fm = this.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		//replace relate video
		Fragment relateFragment = fm.findFragmentById(R.id.frame_relate_video);
		// For the same list or a non-empty sourceFlag, the related fragment is kept and notified
		// only while its container is visible; otherwise it is replaced.
		if (relateFragment != null && (needReplace || StringUtils2.isNotEmpty(sourceFlag))) {
			if (findViewById(R.id.frame_relate_video).getVisibility() == View.VISIBLE) {
				((RelateVideoFragment) relateFragment).onVideoChanged();
			}
		} else {
			if (relateFragment != null) {
				ft.remove(relateFragment);
			}
			Fragment newRelateVideoFragment = RelateVideoFragment.newInstance(video, getReferSeq(), sourceFlag);
			ft.add(R.id.frame_relate_video, newRelateVideoFragment);
		}
		
		// replace local video
		Fragment localFragment = fm.findFragmentById(R.id.frame_local_video);
		if (localFragment != null) {
			ft.remove(localFragment);	
		}
		Fragment newLocalVideoFragment = LocalVideosFragment.newInstance(video, getReferSeq()); 
		ft.add(R.id.frame_local_video, newLocalVideoFragment);
		
		try {
			ft.commit();
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
		showRelateFrame(NetworkUtils.isNetworkConnected(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The helper is absent while the video is being fetched.
		if(playerHelper!=null){
			playerHelper.onResume();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(playerHelper!=null){
			playerHelper.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		// This is null when the components were never initialized, for example after a failed
		// fetch.
		if (actionReceiver != null) {
			unregisterReceiver(actionReceiver);
		}
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed(){
		// super.onBackPressed is not called, so leaving the screen is decided entirely by the
		// helper.
		if(playerHelper!=null){
			playerHelper.onBackPressed();
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		// When this screen is the application's root activity, LaunchActivity is started after
		// finishing with refer "pfloatingl".
		if (activity == WaquApplication.getInstance().getRootActivity()) {
			LaunchActivity.startWithRefer(activity, "pfloatingl");
		}
	}
}
