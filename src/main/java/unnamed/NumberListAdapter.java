/*
 * Shows ten fixed rows labelled 1 to 9 and then 0. It ignores the inherited item list and reuses
 * row views through NumberViewHolder.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;

public class NumberListAdapter extends ItemListAdapter {

	public NumberListAdapter(Context context) {
		super(context);
	}
	
	@Override
	public int getCount() {
		// The count is fixed at ten whatever setItems was given.
		return 10;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		NumberViewHolder holder;
		// On first inflation the holder is stored as the row's tag, so a recycled convertView can
		// skip findViewById.
		if (convertView == null) {
			holder = new NumberViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_number_layer, null);
			holder.numberText = (TextView) convertView.findViewById(R.id.tv_number);
		
			convertView.setTag(holder);
		} else {
			holder = (NumberViewHolder) convertView.getTag();
		}
		// The last position, 9, shows "0". Positions 0 to 8 show position + 1, so position 4 shows
		// "5".
		if (position == getCount() - 1) {
			holder.numberText.setText("0");
		} else {
			holder.numberText.setText(String.valueOf(position + 1));
		}
		return convertView;
	}

}
