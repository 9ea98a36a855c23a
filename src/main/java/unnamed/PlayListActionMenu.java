/*
 * Playlist variant of the action menu whose only visible row is Share, which opens the share
 * screen for the set playlist. Before each show it replaces the base row set with the share row
 * alone. Any tap dismisses the popup afterwards.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.ui.BlutoothShareActivity;
import com.waqu.android.framework.store.model.PlayList;
import com.waqu.android.framework.store.model.Topic;
import com.waqu.android.framework.store.model.Video;

/**
 * 操作菜单
 *
 */
public class PlayListActionMenu extends ActionMenu implements View.OnClickListener {
	private Video video;
	private PlayList playList;
	private int index;
	private ActionMenuCallback callback;
	
	private TextView cancelItem;

	private String referer = "";
	
	public PlayListActionMenu(Context context, String referer) {
		super(context);

		this.referer = referer;
		shareItem.setOnClickListener(this);
	}
	
	/**
	 * Runs from the base constructor, before this class's fields are set. It replaces the base row
	 * selection, so no rows are placed in the container at construction; it only wires the delete
	 * row.
	 */
	@Override
	protected void updateMenuItems() {
		deleteItem.setOnClickListener(this);
	}

	@Override
	public void show() {
		showShareOnly();
		super.show();
	}
	
	private void showShareOnly() {
		menuItems.clear();
		menuItems.add(shareItem);
		
		menuContainer.removeAllViews();
		for(View item : menuItems) {
			item.setVisibility(View.GONE);
			menuContainer.addView(item);
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v == shareItem) {
			Topic topic = video.getTopic();
			// setVideo must be called before a tap, since the topic cid is read from the video.
			// The share screen receives the playlist, the referer and the value 2.
			BlutoothShareActivity.start(context, playList, referer, topic == null ? "" : topic.cid, 2);
		} else if (v == cancelItem) {
			if (callback != null) {
				callback.onCancel();
			}
		} else if (v == deleteItem) {
			if (callback != null) {
				callback.onDelete();
			}
		}
		// Every tap, including unmatched views, closes the popup.
		dismiss();
	}
	
	public void setIndex(int index) {
		this.index = index;
	}
	
	public int getIndex() {
		return index;
	}
	public void setVideo(Video video) {
		this.video = video;
	}
	
	public void setPlayList(PlayList playList) {
		this.playList = playList;
	}
	
	public void setCallback(ActionMenuCallback callback) {
		this.callback = callback;
	}
}
