/*
 * List adapter for the search title view's plain search history. Each row shows one entry's
 * keyword, and the row's delete icon is hidden.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.SearchTitleView;
import com.waqu.android.framework.store.model.SearchHistory;

public class SearchTitleHistoryAdapter extends ItemListAdapter<SearchHistory> {

	final SearchTitleView view;

	@Override
	public Object getItem(int position) {
		// Returns the history entry, or null when the list is empty, so callers of getItem must
		// handle null.
		return getHistory(position);
	}

	public SearchTitleHistoryAdapter(SearchTitleView view, Context ctx) {
		super(ctx);
		this.view = view;
	}

	public SearchHistory getHistory(int position) {
		// The empty check covers only an empty list; a position past the end of a non-empty list
		// is not guarded.
		return CollectionUtils.isEmpty(items) ? null : items.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and the passed-in convertView is replaced.
		convertView = inflater.inflate(R.layout.list_item_search_history, null);
		TextView hisKey = (TextView) convertView.findViewById(R.id.tv_history_keyword);
		convertView.findViewById(R.id.img_delete).setVisibility(View.GONE);
		SearchHistory history = getHistory(position);
		// With no entry, the keyword text keeps whatever the layout defines.
		if (history != null) {
			hisKey.setText(history.keyword);
		}
		return convertView;
	}
}
