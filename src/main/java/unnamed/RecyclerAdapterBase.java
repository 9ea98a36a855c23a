/*
 * Base RecyclerView adapter over a List<T>. Subclasses supply the row view and the holder, and
 * onCreateViewHolder joins them through buildHolder, which also attaches the current click
 * listener. The list setters follow the same rules as ItemListAdapter's. They never notify the
 * RecyclerView, so callers must do that after changing items.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * recycler view adapter基类，通过T把数据的底层实现抽象掉.子类只需要关心如何写底层方法
 */
public abstract class RecyclerAdapterBase<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context context;

    protected List<T> items;

    protected RecyclerView recyclerView;

    /**
     * Stored for subclasses, which pass it along as the refer value when logging.
     */
    protected String source;

    /**
     * Handed to each holder inside buildHolder, so setListener should be called before rows are
     * created.
     */
    protected OnItemClickListener listener;

    public RecyclerAdapterBase(Context context, String source) {
        this.context = context;
        this.source = source;
        items = new ArrayList<T>();
    }

    /**
     * Drops the held contents first, then keeps a non-empty caller list by reference rather than a
     * copy.
     */
    public void setItems(List<T> items) {
        if (this.items != null) {
            this.items = new ArrayList<T>();
        }
        if (!CollectionUtils.isEmpty(items)) {
            this.items = items;
        }
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public List<T> getItems() {
        return items;
    }

    public void addItem(int index, T item) {
        if (item != null) {
            items.add(index, item);
        }
    }

    public void appendItems(List<? extends T> newItems) {
        if (!CollectionUtils.isEmpty(newItems)) {
            items.addAll(newItems);
        }
    }

    public void clearItems() {
        if (getItemCount() != 0) {
            items.clear();
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildHolder(parent, viewType);
    }

    /**
     * createItemView receives neither parent nor viewType, so only createHolder can vary by view
     * type.
     */
    public BaseViewHolder buildHolder(ViewGroup parent, int viewType) {
        View rowView = createItemView();
        BaseViewHolder baseViewHolder = createHolder(rowView, viewType);
        baseViewHolder.setClickListener(listener);
        return baseViewHolder;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return items == null ? 0 : items.size();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    protected abstract View createItemView();

    protected abstract BaseViewHolder createHolder(View view, int viewType);
}
