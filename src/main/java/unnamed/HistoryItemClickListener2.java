package unnamed;

import android.view.View;

import com.britezo.android.vertical_5juntiquan.ui.card.CardHistoryVideoView;

public class HistoryItemClickListener2 implements View.OnClickListener {
	
	final CardHistoryVideoView itemView;
	
	public HistoryItemClickListener2(CardHistoryVideoView cardHistoryVideoView) {
		itemView = cardHistoryVideoView;
	}

	@Override
	public void onClick(View v) {
		if (CardHistoryVideoView.getActivity(itemView).selectedVideos.contains(itemView.video)) {
			CardHistoryVideoView.getActivity(itemView).selectedVideos.remove(itemView.video);
		}else {
			CardHistoryVideoView.getActivity(itemView).selectedVideos.add(itemView.video);
		}
		itemView.setCheckBtnStatus(CardHistoryVideoView.getActivity(itemView).selectedVideos.contains(itemView.video));
		CardHistoryVideoView.getActivity(itemView).refreshSelectState();
	}

}
