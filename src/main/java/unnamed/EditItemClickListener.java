/*
 * Forwards every click to the card's sendAction, whatever view was clicked.
 */
package unnamed;

import android.view.View;

import com.britezo.android.vertical_5juntiquan.ui.card.CardEditVideoItemView;

public class EditItemClickListener implements View.OnClickListener {
	
	final CardEditVideoItemView itemView;
	
	public EditItemClickListener(CardEditVideoItemView cardEditVideoItemView) {
		itemView = cardEditVideoItemView;
	}

	@Override
	public void onClick(View v) {
		itemView.sendAction();
	}

}
