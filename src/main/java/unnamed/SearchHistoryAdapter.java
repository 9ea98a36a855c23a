/*
 * Lays out search history two keywords per row. getCount turns the item count into rows, and
 * getView binds items position*2 and position*2+1, hiding the second slot when the list runs out.
 * When collapsed, the list caps at two rows once there are more than four items; when expanded, it
 * shows every row. Clicks and delete taps go to the listener with the bound index and entry.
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
import com.waqu.android.framework.store.model.SearchHistory;

/**
 * 搜索页的关键词历史，每行两个，可删除
 */
public class SearchHistoryAdapter extends ItemListAdapter<SearchHistory> {

	HistoryActionListener listener;
	final SearchHistoryView historyView;

	@Override
	public int getCount() {
		int count = getItems().size();
		if(SearchHistoryView.isExpanded(historyView)) {
			return pageCount(count);
		}else {
			// Example: 7 items collapsed give 2 rows, while 3 items give pageCount(3) = 2.
			if(count > 4) {
				return 2;
			}
			return pageCount(count);
		}
	}

	// Two history entries are shown per row
	private int pageCount(int size) {
		// Rounds up: 5 items need 3 rows, with the last row holding one keyword.
		if(size % 2 == 0) {
			return size / 2;
		}else {
			return size / 2 + 1;
		}
	}

	public SearchHistoryAdapter(SearchHistoryView view, Context ctx) {
		super(ctx);
		this.historyView = view;
	}

	public void setListener(HistoryActionListener listener) {
		this.listener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on each call, so no slot state carries over from convertView.
		convertView = LayoutInflater.from(historyView.getContext()).inflate(R.layout.include_item_search_history, null);
		RelativeLayout rlayoutFirst = (RelativeLayout) convertView.findViewById(R.id.rlayout_first_container);
		TextView tvFirst = (TextView) convertView.findViewById(R.id.tv_first_history);
		ImageButton btnDelete1 = (ImageButton) convertView.findViewById(R.id.btn_first_del);
		RelativeLayout rlayoutSecond = (RelativeLayout) convertView.findViewById(R.id.rlayout_second_container);
		TextView tvSecond = (TextView) convertView.findViewById(R.id.tv_second_history);
		ImageButton btnDelete2 = (ImageButton) convertView.findViewById(R.id.btn_second_del);
		bindItem(position * 2, rlayoutFirst, tvFirst, btnDelete1);
		if(position * 2 + 1 < getItems().size()) {
			bindItem(position * 2 + 1, rlayoutSecond, tvSecond, btnDelete2);
		}else {
			// INVISIBLE still takes up space, so the first slot keeps its place in the row.
			rlayoutSecond.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	private void bindItem(final int index, RelativeLayout layout, TextView tvKeyword, ImageButton btnDelete) {
		final SearchHistory history = getItems().get(index);
		layout.setVisibility(View.VISIBLE);
		tvKeyword.setText(history.keyword);
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read at click time, so one set after binding is still used.
				if(listener != null)
					listener.onItemClick(index, history);
			}
		});
		btnDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener != null)
					listener.onDeleteClick(history);
			}
		});
	}
}
