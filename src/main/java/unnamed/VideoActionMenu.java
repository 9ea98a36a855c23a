/*
 * Action menu for one video whose rows depend on the list type and on whether force install is
 * active. Before each show, refreshMenuItems rebuilds the base rows, relabels them for "plike"
 * lists and drops some from menuItems. Dropped rows stay in the container but hidden, because the
 * show animation only reveals rows still in menuItems. Taps share, delete, open an install prompt
 * or toggle the playlist, then dismiss the popup.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.ui.BaseActivity;
import com.britezo.android.vertical_5juntiquan.ui.BaseTabActivity;
import com.britezo.android.vertical_5juntiquan.ui.BlutoothShareActivity;
import com.waqu.android.framework.store.dao.ZeromVideoDao;
import com.waqu.android.framework.store.model.HisVideo;
import com.waqu.android.framework.store.model.Topic;
import com.waqu.android.framework.store.model.Video;
import com.waqu.android.framework.store.model.ZeromVideo;

/**
 * 操作菜单
 *
 */
public class VideoActionMenu extends ActionMenu implements View.OnClickListener {

	private Video video;
	private int index;
	private ItemListAdapter listener;
	
	public VideoActionMenu(Context context, ItemListAdapter callback) {
		super(context);
		
		listener = callback;
		shareItem.setOnClickListener(this);
		deleteItem.setOnClickListener(this);
		keepItem.setOnClickListener(this);
		favorItem.setOnClickListener(this);
		unsaveItem.setOnClickListener(this);
	}
	
	public VideoActionMenu(Context context, int index) {
		super(context);
		
		this.index = index;
		shareItem.setOnClickListener(this);
		deleteItem.setOnClickListener(this);
		keepItem.setOnClickListener(this);
		favorItem.setOnClickListener(this);
		unsaveItem.setOnClickListener(this);
	}
	
	public void setListener(ItemListAdapter listener) {
		this.listener = listener;
	}
	
	public void setVideo(Video video) {
		this.video = video;
	}
	
	/**
	 * Takes effect at the next show, since show calls refreshMenuItems, which rebuilds the rows
	 * from this value.
	 */
	public void setListType(String listType) {
		this.listType = listType;
	}
	
	public void refreshMenuItems() {
		try {
			updateMenuItems();
			if ("plike".equals(listType)) {
				keepItem.setText("下载视频");
				deleteItem.setText("更新置顶并提醒");
				unsaveItem.setText("取消关注趣单");
				shareItem.setText("分享视频");
				// For "plike" with force install inactive, the five base rows lose delete here and
				// keep and favor below, so only unsave and share remain visible.
				if (!ForceInstallManager.getInstance().isForceInstallActive(context))
					menuItems.remove(deleteItem);
			}

			// For any other list type, the three base rows shrink to share alone when force
			// install is inactive.
			if (!ForceInstallManager.getInstance().isForceInstallActive(context)) {
				menuItems.remove(keepItem);
				menuItems.remove(favorItem);
			}
			
		} catch (Exception e) {
			// A failure part-way is logged and leaves whatever rows were chosen up to that point.
			ErrorLogger.log(e);
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v == shareItem) {
			Topic topic = video.getTopic();
			// setVideo must come first. A tab-hosted activity starts the share screen from its
			// parent activity.
			if (context instanceof BaseTabActivity) {
				BlutoothShareActivity.start(((BaseTabActivity) context).getParent(), video, listType, topic == null ? "" : topic.cid, 1);
			} else {
				BlutoothShareActivity.start(context, video, listType, topic == null ? "" : topic.cid, 1);
			}
		} else if (v == deleteItem) {
			// On "plike" lists this row is relabelled and opens an install prompt instead of
			// deleting.
			if ("plike".equals(listType)) {
				ForceInstallManager.getInstance().showInstallPrompt((BaseActivity) context, null,
						true, listType, 2, context.getString(R.string.app_name), "qd_tip_on");
			} else {
				deleteVideo();
			}
		} else if (v == keepItem) {
			ForceInstallManager.getInstance().showInstallPrompt((BaseActivity) context, null,
					true, listType, 2, context.getString(R.string.app_name), "likv2");
		} else if (v == favorItem) {
			ForceInstallManager.getInstance().showInstallPrompt((BaseActivity) context, null,
					true, listType, 2, context.getString(R.string.app_name), "likv1");
		} else if (v == unsaveItem) {
			// Only a video attached to a playlist can be unfollowed; otherwise the tap just closes
			// the menu.
			if (video.getPlayList() != null) {
				LikeApi.togglePlayList(context, video.getPlayList(), listType, null, "");
			}
		}
		dismiss();
	}
	
	@Override
	public void show() {
		refreshMenuItems();
		super.show();
	}
	
	/**
	 * For a ZeromVideo, the database row is deleted along with files under the downloads path that
	 * match its wid prefix. A HisVideo is removed from play history, and other types are left
	 * untouched.
	 */
	private void deleteVideo() {
		String downloadPath = "";
		if (video instanceof ZeromVideo) {
			downloadPath = CacheStorage.getRealDownloadsPath();
			DaoProvider.getDao(ZeromVideoDao.class).delete((ZeromVideo) video);
		} else if (video instanceof HisVideo) {
			PlayHistorySync.removeVideoPlay((HisVideo)video);
		}
		
		// downloadPath is set only in the ZeromVideo branch, so files are deleted only for those
		// videos.
		if (!TextUtils.isEmpty(downloadPath)) {
			CacheStorage.deleteFilesWithPrefix(video.wid, downloadPath);
		}
	}
}
