/*
 * Adapter base for lists whose rows are cards of several kinds. Subclasses report how many card
 * types exist and which type each position uses. getView builds a new card through createCard or
 * reuses the recycled view, then fills it with the item at that position. A referrer is kept from
 * construction, and callers can set and read back an optional header title, header id and footer
 * title.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.britezo.android.vertical_5juntiquan.ui.card.AbstractCard;

/**
 * 需要展示不同卡片Adapter的基类
 *
 * @param <T>
 */
public abstract class BaseCardListAdapter<T> extends ItemListAdapter<T> {
    protected String referrer;
    protected String headerTitle;
    protected String headerId;
    protected String footerTitle;

    public BaseCardListAdapter(Context context, String ref) {
        super(context);
        this.referrer = ref;
    }

    //**** 设置头部卡片
    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    //**** 设置卡片ID
    public void setHeaderId(String headerId) {
    	this.headerId = headerId;
    }
    
    //**** 设置脚部卡片
    public void setFooterTitle(String title) {
        this.footerTitle = title;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public String getFooterTitle() {
        return footerTitle;
    }
    
    public String getHeaderId() {
    	return headerId;
    }

    @Override
    public int getViewTypeCount() {
        return getCardTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return getCardType(position);
    }

    public abstract int getCardTypeCount();

    public abstract int getCardType(int position);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	// The item is taken by position from the parent adapter's getItems() before the card is
    	// chosen or built.
    	T data = getItems().get(position);
        int cardType = getItemViewType(position);
        AbstractCard<T> view = null;
        if (null == convertView) {
            view = createCard(parent, position, cardType);
            view.setCardContent(data, position, parent);
        } else {
            // The recycled view is cast to a card without a type check. ListView only hands back
            // views made for the same view type, and getItemViewType takes that type from
            // getCardType, so a subclass must keep getCardType and createCard in agreement.
            view = (AbstractCard<T>) convertView;
            view.setCardContent(data, position, parent);
        }
        return view;
    }

    public abstract AbstractCard<T> createCard(ViewGroup parent, int position, int cardType);
}
