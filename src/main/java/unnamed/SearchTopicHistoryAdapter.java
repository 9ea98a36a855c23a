/*
 * Adapter that lays out topic search history two entries per row. getCount turns the item count
 * into rows and caps the collapsed view at two rows. getView binds the first and second entries of
 * each row. The row and delete clicks go through the small click listener classes, which read the
 * adapter's shared listener field.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.SearchHistoryView;
import com.waqu.android.framework.store.model.SearchTopicHistory;

public class SearchTopicHistoryAdapter extends ItemListAdapter<SearchTopicHistory> {

	/**
	 * Package-visible so the row click listeners can read it when clicked; it can stay null, and
	 * clicks are then ignored.
	 */
	HistoryActionListener listener;
	final SearchHistoryView historyView;

	@Override
	public int getCount() {
		// Expanded, all rows are shown. Collapsed, more than 4 entries are cut to 2 rows (the
		// first 4 entries). For example, 5 entries give 3 rows expanded and 2 collapsed, and 3
		// entries give 2 rows either way.
		int count = getItems().size();
		if(SearchHistoryView.isExpanded(historyView)) {
			return pageCount(count);
		}else {
			if(count > 4) {
				return 2;
			}
			return pageCount(count);
		}
	}

	// Two history entries are shown per row
	private int pageCount(int size) {
		if(size % 2 == 0) {
			// Rounds up, so an odd count gets a final row with one entry: 5 gives 3.
			return size / 2;
		}else {
			return size / 2 + 1;
		}
	}

	public SearchTopicHistoryAdapter(SearchHistoryView view, Context ctx) {
		super(ctx);
		this.historyView = view;
	}

	public void setListener(HistoryActionListener listener) {
		this.listener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, and its listeners are set again from the current
		// items.
		convertView = LayoutInflater.from(historyView.getContext()).inflate(R.layout.include_item_search_history, null);

		RelativeLayout rlayoutFirst = (RelativeLayout) convertView.findViewById(R.id.rlayout_first_container);
		TextView tvFirst = (TextView) convertView.findViewById(R.id.tv_first_history);
		ImageButton btnDelete1 = (ImageButton) convertView.findViewById(R.id.btn_first_del);

		RelativeLayout rlayoutSecond = (RelativeLayout) convertView.findViewById(R.id.rlayout_second_container);
		TextView tvSecond = (TextView) convertView.findViewById(R.id.tv_second_history);
		ImageButton btnDelete2 = (ImageButton) convertView.findViewById(R.id.btn_second_del);

		bindFirstItem(position, rlayoutFirst, tvFirst, btnDelete1);
		bindSecondItem(position, rlayoutSecond, tvSecond, btnDelete2);
		return convertView;
	}

	private void bindFirstItem(final int position, RelativeLayout rlayoutFirst, TextView tvFirst, ImageButton btnDelete1) {
		// The first entry of row n is at index 2n; getCount never yields a row without one.
		final SearchTopicHistory history = getItems().get(position * 2);
		rlayoutFirst.setVisibility(View.VISIBLE);
		tvFirst.setText(history.keyword);
		rlayoutFirst.setOnClickListener(new FirstItemClickListener(this, position, history));
		btnDelete1.setOnClickListener(new FirstDeleteClickListener(this ,history));
	}

	private void bindSecondItem(final int position, RelativeLayout rlayoutSecond, TextView tvSecond, ImageButton btnDelete2) {
		// An odd-sized list has no second entry in its last row; that slot is made INVISIBLE, not
		// GONE, so it keeps its space and the first entry stays at its width.
		if(position * 2 + 1 < getItems().size()) {
			final SearchTopicHistory history = getItems().get(position * 2 + 1);
			rlayoutSecond.setVisibility(View.VISIBLE);
			tvSecond.setText(history.keyword);
			rlayoutSecond.setOnClickListener(new SecondItemClickListener(this, position, history));
			btnDelete2.setOnClickListener(new SecondDeleteClickListener(this, history));
		}else {
			rlayoutSecond.setVisibility(View.INVISIBLE);
		}
	}
}
