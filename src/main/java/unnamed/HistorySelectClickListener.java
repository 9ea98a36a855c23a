/*
 * Each click toggles the card's video in the host activity's selectedItems. It then sets the check
 * button to the new membership and asks the activity to refresh its selection display.
 */
package unnamed;

import android.view.View;

import com.britezo.android.vertical_5juntiquan.ui.card.CardHistoryVideoView;

public class HistorySelectClickListener implements View.OnClickListener {
	
	final CardHistoryVideoView itemView;
	
	public HistorySelectClickListener(CardHistoryVideoView cardHistoryVideoView) {
		itemView = cardHistoryVideoView;
	}

	@Override
	public void onClick(View v) {
		// Membership is tested with contains, so it follows the equality that Video defines.
		if (CardHistoryVideoView.getHostActivity(itemView).selectedItems.contains(itemView.video)) {
			CardHistoryVideoView.getHostActivity(itemView).selectedItems.remove(itemView.video);
		}else {
			CardHistoryVideoView.getHostActivity(itemView).selectedItems.add(itemView.video);
		}
		// The button state is read back from the set after the toggle, so it always matches the
		// selection.
		itemView.setCheckBtnStatus(CardHistoryVideoView.getHostActivity(itemView).selectedItems.contains(itemView.video));
		CardHistoryVideoView.getHostActivity(itemView).refreshSelectState();
	}

}
