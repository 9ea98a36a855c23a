/*
 * Decides which install or launch prompt to show and shows it. getState reads the config JSON
 * stored under "force_install_tag" and reports LAUNCH when ForceInstallHelper says the package is
 * installed, INSTALL when it has a cached APK, and otherwise NORMAL. showInstallPrompt picks one
 * of three show methods from that state and the position code. Each method either opens a dialog
 * wired to a click listener in this package or acts at once. getDescription supplies the prompt
 * text by position and state, and the built-in launch string is used when that text is empty.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.WaquApplication;
import com.britezo.android.vertical_5juntiquan.content.ForceAppContent;
import com.waqu.android.framework.store.model.PlayList;
import com.waqu.android.framework.store.model.Video;

public class ForceInstallManager {

	/**
	 * Position codes passed as pos. Each one selects a section of the stored descriptions, and
	 * POS_LAUNCH also changes which dialog appears and whether the activity is finished.
	 */
	public static final int POS_LAUNCH = 1;
	public static final int POS_FEED = 2;
	public static final int POS_SRCH_QUDAN = 3;
	public static final int POS_SRCH_VIDEO = 4;
	public static final int POS_QUDAN_RELATED = 5;
	public static final int POS_QUDAN_DOWNLOAD = 6;
	public static final int POS_QUDAN_NOTICE = 7;
	public static final int POS_PLAY_AD = 8;
	public static final int POS_PLAY_RELATED = 9;
	
	private static ForceInstallManager instance;
	
	private ForceInstallManager() {}
	
	public static ForceInstallManager getInstance() {
		if (instance == null) {
			instance = new ForceInstallManager();
		}
		return instance;
	}
	
	public boolean isForceInstallActive(Context context) {
		return getState(context) != ForceInstallState.NORMAL;
	}
	
	/**
	 * True means skip. This holds when the state is NORMAL, the video or its topic is null, or
	 * TopicManager reports the topic cid as a child topic. The null checks short-circuit before
	 * cid is read.
	 */
	public boolean shouldSkipForVideo(Context context, Video v) {
		return !getInstance().isForceInstallActive(context) || v == null || v.getTopic() == null ||
				TopicManager.isChildTopic(v.getTopic().cid);
	}
	
	/**
	 * Same rule as shouldSkipForVideo, applied to a playlist's topic.
	 */
	public boolean shouldSkipForPlayList(Context context, PlayList pl) {
		return !getInstance().isForceInstallActive(context) || pl == null || pl.getTopic() == null ||
				TopicManager.isChildTopic(pl.getTopic().cid);
	}

	/**
	 * Checks only the launch section of the config: afterInstall for LAUNCH and beforeInstall for
	 * INSTALL. It is false for NORMAL, an empty config, or parsing that yields null or no
	 * descriptions.
	 */
	public boolean shouldShowDescription(Context context) {
		String des = PrefUtil.getPrefString("force_install_tag", "");
		if (StringUtils2.isEmpty(des)) return false;
		ForceAppContent fc = JsonUtils.fromJson(des, ForceAppContent.class);
		if (fc == null || fc.descriptions == null) return false;
		
		ForceInstallState state = getState(context);
		if (state == ForceInstallState.NORMAL) {
			return false;
		} else if (state == ForceInstallState.LAUNCH) {
			return StringUtils2.isNotEmpty(fc.descriptions.launch.afterInstall);
		} else {
			return StringUtils2.isNotEmpty(fc.descriptions.launch.beforeInstall);
		}
	}
	
	public void showInstallPrompt(Activity activity, Video topicVideo, boolean showDialog,
			String taskId, int pos, String des, String vid) {
		ForceInstallState state = getState(activity);
		// NORMAL has no case, so nothing is shown.
		switch (state) {
			case INSTALL :
				String description = getDescription(pos, ForceInstallState.INSTALL, des);
				// The last flag is false only at POS_LAUNCH. There both the confirm and skip
				// listeners finish the activity; at other positions they leave it open.
				showInstallConfirm(activity, topicVideo, showDialog, taskId, description,
						pos != ForceInstallManager.POS_LAUNCH, vid);
				break;
			case LAUNCH :
				String ldes = getDescription(pos, ForceInstallState.LAUNCH, des);
				// The launch position uses the icon dialog, whose listener finishes the activity.
				// Other positions use an OK/Cancel dialog with a skip option.
				if (pos == ForceInstallManager.POS_LAUNCH) {
					showLaunchPrompt(activity, topicVideo, showDialog, taskId, ldes);
				} else {
					showLaunchConfirm(activity, topicVideo, showDialog, taskId, ldes, vid);
				}
				break;
		}
	}
	
	/**
	 * The config check runs first, so an empty config gives NORMAL even when the package is
	 * installed or cached. Installed takes precedence over cached.
	 */
	public ForceInstallState getState(Context context) {
		String des = PrefUtil.getPrefString("force_install_tag", "");
		if (TextUtils.isEmpty(des)) {
			return ForceInstallState.NORMAL;
		}
		
		if (ForceInstallHelper.isForceInstalled(context, true)) {
			return ForceInstallState.LAUNCH;
		} else {
			if (ForceInstallHelper.hasCachedApk()) {
				return ForceInstallState.INSTALL;
			} else {
				return ForceInstallState.NORMAL;
			}
		}
	}
	
	/**
	 * With showDialog, this shows a non-cancelable icon dialog driven by VideoLaunchClickListener
	 * and logs a display event with iswaqu:1. Without it, the app is launched at once and history
	 * is exported.
	 */
	public void showLaunchPrompt(Activity activity, Video topicVideo, boolean showDialog, String taskId, String des) {
		des = StringUtils2.isEmpty(des) ? WaquApplication.getInstance().getString(R.string.action_launch_app_des) : des;
		if (showDialog) {
			AlertDialogHelper.showIconDialog(activity,
					"",
					des,
					R.string.action_open_app_play_video,
					"",
					R.drawable.general_video_app_icon,
					new VideoLaunchClickListener(this, activity, topicVideo, taskId)).setCancelable(false);
			
			EventManager.getInstance().recordEvent("fril", new String[]{
					"refer:" + taskId,
					"iswaqu:1"
			});
		} else {
			ForceInstallHelper.launchRecommendApp(activity, topicVideo);
			RecommHistoryExporter.getInstance().exportHistoryVideos();
		}
	}
	
	/**
	 * OK runs InstallConfirmClickListener and Cancel runs InstallSkipClickListener, and both
	 * receive installWaquOnCancel. The display event carries vid and iswaqu:0. Without a dialog,
	 * the cached package is installed immediately.
	 */
	public void showInstallConfirm(Activity activity, Video topicVideo, boolean showDialog, String taskId,
			String des, boolean installWaquOnCancel, String vid) {
		des = StringUtils2.isEmpty(des) ? WaquApplication.getInstance().getString(R.string.action_launch_app_des) : des;
		if (showDialog) {
			AlertDialogHelper.showConfirmDialog(activity,
					"",
					des,
					installWaquOnCancel,
					"确定",
					new InstallConfirmClickListener(this, activity, topicVideo, taskId, vid, installWaquOnCancel),
					"取消",
					new InstallSkipClickListener(this, taskId, vid, installWaquOnCancel, activity));
			EventManager.getInstance().recordEvent("fril", new String[]{
					"refer:" + taskId,
					"type:" + vid,
					"iswaqu:0"
			});
		} else {
			ForceInstallHelper.installCachedApk(activity);
			RecommHistoryExporter.getInstance().exportHistoryVideos();
		}
	}
	
	/**
	 * OK launches through LaunchConfirmClickListener, and Cancel only logs a skip; neither
	 * finishes the activity. Without a dialog, the app is launched directly.
	 */
	public void showLaunchConfirm(Activity activity, Video topicVideo, boolean showDialog, String taskId, String des, String vid) {
		des = StringUtils2.isEmpty(des) ? WaquApplication.getInstance().getString(R.string.action_launch_app_des) : des;
		if (showDialog) {
			AlertDialogHelper.showDialog(activity,
					"",
					des,
					"确定",
					new LaunchConfirmClickListener(this, activity, topicVideo, taskId, vid),
					"取消",
					new LaunchSkipClickListener(this, taskId, vid));
			
			EventManager.getInstance().recordEvent("fril", new String[]{
					"refer:" + taskId,
					"type:" + vid,
					"iswaqu:1"
			});
		} else {
			ForceInstallHelper.launchRecommendApp(activity, topicVideo);
			RecommHistoryExporter.getInstance().exportHistoryVideos();
		}
	}
	
	/**
	 * 按位置和状态取提示文案
	 */
	public static String getDescription(int pos, ForceInstallState state, String ext) {
		// Every failure returns an empty string. Any exception, such as a null position section in
		// the config, is logged and also mapped to an empty string.
		try {
			String des = PrefUtil.getPrefString("force_install_tag", "");
			if (StringUtils2.isEmpty(des)) return "";
			ForceAppContent fc = JsonUtils.fromJson(des, ForceAppContent.class);
			if (fc == null || fc.descriptions == null) return "";
			
			switch (pos) {
			case POS_LAUNCH:
				// INSTALL reads beforeInstall, while LAUNCH and NORMAL both read afterInstall;
				// each position below follows the same split.
				if (state == ForceInstallState.INSTALL) {
					des = fc.descriptions.launch.beforeInstall;
				} else {
					des = fc.descriptions.launch.afterInstall;
				}
				break;
			case POS_FEED:
				if (state == ForceInstallState.INSTALL) {
					des = fc.descriptions.feed.beforeInstall;
				} else {
					des = fc.descriptions.feed.afterInstall;
				}
				break;
			case POS_SRCH_QUDAN:
				if (state == ForceInstallState.INSTALL) {
					des = fc.descriptions.srch_qudan.beforeInstall;
				} else {
					des = fc.descriptions.srch_qudan.afterInstall;
				}
				break;
			case POS_SRCH_VIDEO:
				if (state == ForceInstallState.INSTALL) {
					des = fc.descriptions.srch_video.beforeInstall;
				} else {
					des = fc.descriptions.srch_video.afterInstall;
				}
				break;
			case POS_QUDAN_RELATED:
				if (state == ForceInstallState.INSTALL) {
					des = fc.descriptions.qudan_related.beforeInstall;
				} else {
					des = fc.descriptions.qudan_related.afterInstall;
				}
				break;
			case POS_QUDAN_DOWNLOAD:
				if (state == ForceInstallState.INSTALL) {
					des = fc.descriptions.qudan_download.beforeInstall;
				} else {
					des = fc.descriptions.qudan_download.afterInstall;
				}
				break;
			case POS_QUDAN_NOTICE:
				if (state == ForceInstallState.INSTALL) {
					des = fc.descriptions.qudan_notice.beforeInstall;
				} else {
					des = fc.descriptions.qudan_notice.afterInstall;
				}
				break;
			case POS_PLAY_AD:
				if (state == ForceInstallState.INSTALL) {
					des = fc.descriptions.play_ad.beforeInstall;
				} else {
					des = fc.descriptions.play_ad.afterInstall;
				}
				break;
			case POS_PLAY_RELATED:
				if (state == ForceInstallState.INSTALL) {
					des = fc.descriptions.play_related.beforeInstall;
				} else {
					des = fc.descriptions.play_related.afterInstall;
				}
				break;
			// Unknown position codes get no text, so the show methods fall back to their default
			// string.
			default :
				des = "";
				break;
			}
			
			// The stored text is a format pattern: "Watch %s now" with ext "Topic" gives "Watch
			// Topic now". If the pattern needs more arguments than ext supplies, it throws and is
			// caught below.
			if (!StringUtils2.isEmpty(des) && !StringUtils2.isEmpty(ext)) {
				des = String.format(des, ext);
			}
			return des;
		} catch (Exception e) {
			ErrorLogger.log(e);
			return "";
		}
	}

	/**
	 * Starts a POST of the common parameters. It is called by the three listeners that proceed
	 * with install or launch, and not by the skip listeners.
	 */
	final void syncQudanLikes() {
		new QudanLikeSyncTask(this).start(Request.Method.POST);
	}
}
