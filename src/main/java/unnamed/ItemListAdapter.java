/*
 * Base for BaseAdapter lists that keep their rows in a List<T> and leave getView to subclasses.
 * Count and item lookup read the list, and each item's id is simply its position. None of the
 * mutators call notifyDataSetChanged, so callers must refresh the list view themselves after
 * changing items.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**************************************************************************
 * 列表适配器基类
 **************************************************************************/

public abstract class ItemListAdapter<T> extends BaseAdapter {

	protected Context context;

	protected LayoutInflater inflater;

	protected List<T> items;
	
	protected AbsListView listView;

	public ItemListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		items = new ArrayList<T>();
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, and getItem returns 0 in the same case.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? 0 : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Whenever a list is already held, its contents are dropped first. A non-empty argument is
	 * then kept by reference, not copied, so later edits to the caller's list show up here. A null
	 * or empty argument leaves the fresh empty list in place.
	 */
	public void setItems(List<T> items) {
		if (this.items != null) {
			this.items = new ArrayList<T>();
		}
		if (!CollectionUtils.isEmpty(items)) {
			this.items = items;
		}
	}
	
	/**
	 * Copies the array into a new list sized to its length and hands it to the list overload. A
	 * null array throws on items.length.
	 */
	public void setItems(T[] items) {
		List<T> temp = new ArrayList<T>(items.length);
		Collections.addAll(temp, items);
		setItems(temp);
	}
	
	public void setListView(AbsListView listView) {
		this.listView = listView;
	}
	
	public AbsListView getListView()
	{
		return listView;
	}
	
	/**
	 * 获取底层数据列表。
	 */
	public List<T> getItems() {
		return items;
	}
	
	/**
	 * A null item is ignored, and index must lie in 0..size or List.add throws.
	 */
	public void addItem(int index, T item)
	{
		if (item != null) {
			items.add(index, item);
		}
	}

	/**
	 * Null or empty input is skipped.
	 */
	public void appendItems(List<? extends T> newItems) {
		if (!CollectionUtils.isEmpty(newItems)) {
			items.addAll(newItems);
		}
	}

	/**
	 * The parameter shadows the field, so the items are added to this.items at the given index.
	 */
	public void insertItems(int index, List<T> items) {
		if (!CollectionUtils.isEmpty(items)) {
			this.items.addAll(index, items);
		}
	}
	
	public void clearItems()
	{
		// getCount treats a null list as empty, so clear is only reached when there are rows.
		if (getCount() != 0)
		{
			items.clear();
		}
	}
	
	@Override
	public abstract View getView(int position, View convertView, ViewGroup parent);
}
