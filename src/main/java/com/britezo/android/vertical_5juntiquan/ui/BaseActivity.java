/*
 * Base for the app's screens. It registers each subclass activity with the application on create
 * and unregisters it on destroy, and it wires the title bar's search controls whenever a layout is
 * set. On stop and on memory pressure it flushes locally stored exposure events to EventManager.
 * Most flushes read unsent rows grouped by refer from a DAO, mark every row sent, join them into
 * one delimited string and record one event per group. On create it may also show transferred
 * playlists saved as JSON in preferences.
 */
package com.britezo.android.vertical_5juntiquan.ui;

import java.util.List;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.WaquApplication;
import com.britezo.android.vertical_5juntiquan.content.TopicContent;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.BaseTitleBar;
import com.waqu.android.framework.analytics.AnalyticsActivity;
import com.waqu.android.framework.store.dao.LPlwEventDao;
import com.waqu.android.framework.store.dao.LadEventDao;
import com.waqu.android.framework.store.dao.LcwEventDao;
import com.waqu.android.framework.store.dao.LdwEventDao;
import com.waqu.android.framework.store.dao.LpwEventDao;
import com.waqu.android.framework.store.model.LPlwEvent;
import com.waqu.android.framework.store.model.LadEvent;
import com.waqu.android.framework.store.model.LcwEvent;
import com.waqu.android.framework.store.model.LdwEvent;
import com.waqu.android.framework.store.model.LpwEvent;

import unnamed.ActivityInfoProvider;
import unnamed.CollectionUtils;
import unnamed.DaoProvider;
import unnamed.DownloadManager;
import unnamed.ErrorLogger;
import unnamed.EventManager;
import unnamed.ImageCache;
import unnamed.ImageLoader;
import unnamed.JsonUtils;
import unnamed.NetworkUtils;
import unnamed.PrefUtil;
import unnamed.SearchClickListener;
import unnamed.StringUtils2;
import unnamed.TopicTransferNotifier;

/**
 * 程序基类，提供公共功能支持
 */
public abstract class BaseActivity extends AnalyticsActivity {
	/**
	 * Alias of this, assigned in onCreate; subclasses pass it where an activity is needed.
	 */
	public BaseActivity activity;
	public BaseTitleBar titleBar;

	/**
	 *  Title支持，默认true。
	 *  titleBar的赋值在setContentView中处理
	 */
	protected boolean titleBarEnabled = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WaquApplication.getInstance().addActivity(this);
		initAnalyticsListener();
		activity = this;
		// This must run after activity is assigned, because syncTranPlaylists checks activity's
		// type and passes it to the notifier.
		syncTranPlaylists();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Subclasses that set titleBarEnabled to false before setContentView leave titleBar null.
		if (titleBarEnabled) { 
			bindTitleBar();
		}
	}

	/**
	 * 设置基本的Title监听
	 */
	private void bindTitleBar() {
		titleBar = (BaseTitleBar) findViewById(R.id.title_bar);
		// Layouts without a title_bar view keep titleBar null and get no search listeners.
		if (titleBar == null) {
			return;
		}
		SearchClickListener searchClickListener = new SearchClickListener(this);
		titleBar.searchView.setOnClickListener(searchClickListener);
		titleBar.searchIcon.setOnClickListener(searchClickListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		//发送统计数据
		flushPendingEvents();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		WaquApplication.getInstance().removeActivity(this);
	}	

	private void initAnalyticsListener() {
		// Only the first activity created while no provider is set installs one; later activities
		// keep it.
		if (EventManager.getInstance().getInfoProvider() == null) {
			EventManager.getInstance().setInfoProvider(new ActivityInfoProvider(this));
		}
	}

	public void flushPendingEvents() {
		// When offline, nothing is read or marked, so rows stay unsent for the next onStop or
		// memory release.
		if(NetworkUtils.isNetworkConnected(this)) {
			flushLdwEvents();
			flushLPlwEvents();
			flushLpwEvents();
			flushLcwEvents();
			flushLadEvents();
		}
	}

	/**
	 * 发送视频曝光事件
	 */
	protected void flushLdwEvents() {
		// Each group row supplies refer, referCid and rseq. All unsent rows with that refer are
		// then batched into one ldw event.
		List<LdwEvent> events = DaoProvider.getDao(LdwEventDao.class).getUnsentGroups();
		for(LdwEvent ldwEvent : events) {
			StringBuilder param1 = new StringBuilder();
			StringBuilder param2 = new StringBuilder();
			List<LdwEvent> eventList = DaoProvider.getDao(LdwEventDao.class).getUnsentByRefer(ldwEvent.refer);
			for(LdwEvent event : eventList) {
				// Each row is marked sent and saved before the batch is recorded, so a later
				// getUnsentByRefer does not return it again.
				event.isSend = 1;
				DaoProvider.getDao(LdwEventDao.class).update(event);
				// tids holds one cid per row, empty when missing, each ending in ~, so its entries
				// line up with the wids entries.
				param2.append(TextUtils.isEmpty(event.cid) ? "" : event.cid).append("~");
				param1.append(event.wid).append("#");
				// The second field is the query, else referWid, else empty. For example, wid w1
				// with no query, referWid r1 and no ctag gives w1#r1## followed by the position
				// flags and ~.
				param1.append(TextUtils.isEmpty(event.query) ? (TextUtils.isEmpty(event.referWid) ? "" : event.referWid) : event.query).append("#");
				param1.append(TextUtils.isEmpty(event.ctag) ? "" : event.ctag).append("#");
				param1.append(CollectionUtils.buildPositionFlags(event.position, event.offlineable, event.keepable, event.autoOffline));
				param1.append("~");
			}
			EventManager.getInstance().recordEvent("ldw", new String[]{"referCid:"+ldwEvent.referCid, "wids:"+param1.toString(), "refer:"+ldwEvent.refer, "tids:"+param2.toString(), "rseq:"+ldwEvent.rseq});
		}
	}
	
	protected void flushLPlwEvents() {
		List<LPlwEvent> events = DaoProvider.getDao(LPlwEventDao.class).getUnsentGroups();
		for(LPlwEvent event : events) {
			StringBuilder param = new StringBuilder();
			List<LPlwEvent> eventList = DaoProvider.getDao(LPlwEventDao.class).getUnsentByRefer(event.refer);
			// Each row becomes its plid followed by fields written as name!value#, and ends with
			// ~. The query field falls back to referWid as in flushLdwEvents.
			for(LPlwEvent tempEvent : eventList) {
				tempEvent.isSend = 1;
				DaoProvider.getDao(LPlwEventDao.class).update(tempEvent);
				param.append(tempEvent.plid).append("#");
				param.append("query!").append(TextUtils.isEmpty(tempEvent.query) ? (TextUtils.isEmpty(tempEvent.referWid) ? "" : tempEvent.referWid) : tempEvent.query).append("#");
				param.append("pos!").append(tempEvent.position).append("#");
				param.append("syb!").append(tempEvent.syb).append("#");
				param.append("tid!").append(TextUtils.isEmpty(tempEvent.cid) ? "" : tempEvent.cid).append("#");
				param.append("hot!").append(tempEvent.hot).append("#");
				param.append("ctag!").append(StringUtils2.isEmpty(tempEvent.ctag) ? "" : tempEvent.ctag).append("#");
				param.append("~");
			}
			EventManager.getInstance().recordEvent("ldqd", new String[]{"referCid:"+event.referCid, "qdids:"+param.toString(), "refer:"+event.refer, "rseq:"+event.rseq});
		}
	}
	
	/**
	 * 发送频道曝光事件
	 */
	protected void flushLpwEvents() {
		// Exceptions here are logged, so a failure in this flush does not keep flushLcwEvents and
		// flushLadEvents from running.
		try{
			List<LpwEvent> events = DaoProvider.getDao(LpwEventDao.class).getUnsentGroups();
			for(LpwEvent lpwEvent : events) {
				StringBuilder param = new StringBuilder();
				List<LpwEvent> eventList = DaoProvider.getDao(LpwEventDao.class).getUnsentByRefer(lpwEvent.refer);
				for(LpwEvent event : eventList) {
					event.isSend = 1;
					DaoProvider.getDao(LpwEventDao.class).update(event);
					// cids is the cid values joined with ~, one per unsent row with the group's
					// refer.
					param.append(event.cid).append("~");
				}

				EventManager.getInstance().recordEvent("ldc", new String[]{"cids:"+param.toString(), "refer:"+lpwEvent.refer, "rseq:"+lpwEvent.rseq});
			}
		}catch(Exception e){
			ErrorLogger.log(e);
		}
	}
	
	/**
	 * 发送芯片曝光事件
	 */
	protected void flushLcwEvents() {
		List<LcwEvent> events = DaoProvider.getDao(LcwEventDao.class).getUnsentGroups();
		// No grouping here: every unsent row is marked sent and recorded as its own chipps event.
		for(LcwEvent event : events) {
			event.isSend = 1;
			DaoProvider.getDao(LcwEventDao.class).update(event);
			EventManager.getInstance().recordEvent("chipps", new String[]{"refer:"+event.refer, "rseq:"+event.rseq, "otherinfo:"+event.otherinfo, "pos:"+ event.position});
		}
	}
	
	/**
	 * 发送广告曝光事件
	 */
	protected void flushLadEvents() {
		List<LadEvent> events = DaoProvider.getDao(LadEventDao.class).getUnsentGroups();
		for(LadEvent ladEvent : events) {
			StringBuilder param = new StringBuilder();
			List<LadEvent> eventList = DaoProvider.getDao(LadEventDao.class).getUnsentByRefer(ladEvent.refer);
			for(LadEvent event : eventList) {
				event.isSend = 1;
				DaoProvider.getDao(LadEventDao.class).update(event);
				param.append(event.adid).append("#");
				param.append("title!").append(event.title).append("#");
				param.append("type!").append(event.type).append("#");
				// otherinfo is inserted as is between the type field and pos!, with no separator
				// added.
				if (StringUtils2.isNotEmpty(event.otherinfo)) {
					param.append(event.otherinfo);
				}
				param.append("pos!").append(event.position);
				param.append("~");
			}
			EventManager.getInstance().recordEvent("addis", new String[]{"adids:"+param.toString(), "refer:"+ladEvent.refer, "rseq:"+ladEvent.rseq});
		}
	}

	/**
	 * 同步展开转让的专辑
	 */
	protected void syncTranPlaylists(){
		// LaunchActivity is skipped; every other screen checks the sync_tran_pl preference on
		// create.
		if(!(activity instanceof LaunchActivity)){
			String topicStr = PrefUtil.getPrefString("sync_tran_pl", null);
			if(!TextUtils.isEmpty(topicStr)) {
				TopicContent topicContent = JsonUtils.fromJson(topicStr, TopicContent.class);
				// Malformed JSON, a null result or an empty tranPlaylists list shows nothing. The
				// preference is not cleared here, so the next activity checks it again.
				if (topicContent != null && topicContent.tranPlaylists != null && !topicContent.tranPlaylists.isEmpty()) {
					new TopicTransferNotifier(activity).showTransferredTopics(topicContent.tranPlaylists);	
				}
			}
		}
	}

	private void releaseMemory() {
		if (!ImageCache.getInstance().isEmpty()) {
			ImageLoader.loadDrawable(R.drawable.bg_video_loading, null);
		}
		ImageCache.getInstance().clear();
		// Besides clearing images, this stops all downloads and flushes pending events if online.
		DownloadManager.getInstance().stopAllDownloads();
		flushPendingEvents();
	}

	@Override
	public void onLowMemory() {
		releaseMemory();
		super.onLowMemory();
	}

	@Override
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void onTrimMemory(int level) {
		// Only TRIM_MEMORY_COMPLETE does the full release. BACKGROUND and MODERATE clear only the
		// image cache, and other levels do nothing here before the super call.
		switch (level) {
		case TRIM_MEMORY_COMPLETE:
			releaseMemory();
			break;
		case TRIM_MEMORY_BACKGROUND:
			if (!ImageCache.getInstance().isEmpty()) {
				ImageLoader.loadDrawable(R.drawable.bg_video_loading, null);
			}
			ImageCache.getInstance().clear();
			break;

		case TRIM_MEMORY_MODERATE:
			if (!ImageCache.getInstance().isEmpty()) {
				ImageLoader.loadDrawable(R.drawable.bg_video_loading, null);
			}
			ImageCache.getInstance().clear();
			break;
		}
		super.onTrimMemory(level);
	}
	
}
