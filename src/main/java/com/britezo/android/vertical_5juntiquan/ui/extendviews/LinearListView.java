/*
 * Non-scrolling list that rebuilds all its children from a ListAdapter whenever the adapter
 * reports a change. setAdapter moves the data observer to the new adapter and fills once. Each
 * fill removes every child and adds each item view, followed by a divider where one is due.
 */
package com.britezo.android.vertical_5juntiquan.ui.extendviews;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 不滚动的列表：把适配器的每一项依次排进LinearLayout，项之间加分隔线
 */
public class LinearListView extends LinearLayout {

	private ListAdapter adapter;
	private int dividerSize;
	private int dividerColor;
	/** 最后一项之后也加分隔线 */
	private boolean footerEnabled;

	/**
	 * A change and an invalidation both trigger a full rebuild.
	 */
	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillItems();
		}

		@Override
		public void onInvalidated() {
			fillItems();
		}
	};

	public LinearListView(Context context) {
		super(context);
	}

	public LinearListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			// Detaches from the old adapter so its changes no longer rebuild this view.
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		fillItems();
	}

	public void setDivider(int size) {
		// Divider settings are read only during a fill, so set them before setAdapter; otherwise
		// they apply at the next data change.
		dividerSize = size;
	}

	public void setDividerColor(int color) {
		dividerColor = color;
	}

	public void setFooterEnabled(boolean enabled) {
		footerEnabled = enabled;
	}

	private void fillItems() {
		removeAllViews();
		// A null adapter leaves the view empty.
		if (adapter == null) {
			return;
		}
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			// convertView is null, so every rebuild creates new item views.
			addView(adapter.getView(i, null, this));
			// Example: three items without footer give item, divider, item, divider, item; with
			// footer a fourth divider follows the last item.
			if (i < count - 1 || footerEnabled) {
				addDivider();
			}
		}
	}

	private void addDivider() {
		// A size of 0 or less means no dividers at all, even with the footer enabled.
		if (dividerSize <= 0) {
			return;
		}
		View divider = new View(getContext());
		divider.setBackgroundColor(dividerColor);
		// The divider spans the cross axis and is dividerSize thick along the layout direction.
		if (getOrientation() == VERTICAL) {
			addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, dividerSize));
		} else {
			addView(divider, new LayoutParams(dividerSize, LayoutParams.MATCH_PARENT));
		}
	}
}
